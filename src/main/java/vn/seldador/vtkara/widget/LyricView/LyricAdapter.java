/*
 * Binds lyric lines from an internal Lyric model to RecyclerView rows. It uses a left-aligned row
 * layout when the gravity is START and a centred layout otherwise. Each bound row shows the line
 * as ranged text whose filled portion follows the line's percent. Centred rows also pick colours
 * from the line's voice type and the current highlight option, and may show male, female or both
 * avatar frames. Callers feed text through setData, change presentation through setGravity and
 * setAdapterOption, and query timing through lookup methods that delegate to the same model; every
 * mutator ends with notifyDataSetChanged so that all rows rebind.
 */
package vn.seldador.vtkara.widget.LyricView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.databinding.RvLyricItemCenterBinding;
import vn.seldador.vtkara.databinding.RvLyricItemLeftBinding;
import vn.seldador.vtkara.widget.LyricView.lyric.Lyric;
import vn.seldador.vtkara.widget.LyricView.lyric.LyricString;
import vn.seldador.vtkara.widget.LyricView.lyric.LyricType;

public class LyricAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final Lyric mLyric;
    /**
     * Set once at construction from the initial gravity: 28dp for START and 34dp otherwise.
     * setGravity does not recompute it.
     */
    private final int mMinRowHeight;
    private final int mTextAppearance;

    /**
     * The default option shows no avatars, uses SOLO highlighting and has empty avatar URLs.
     */
    private LyricAdapterOption mOption = new LyricAdapterOption();
    private int mGravity;

    public LyricAdapter(Context context, int gravity, int textAppearance) {
        mContext = context;
        mGravity = gravity;
        mTextAppearance = textAppearance;
        mLyric = new Lyric();
        if(mGravity == Gravity.START) {
            mMinRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        } else {
            mMinRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, context.getResources().getDisplayMetrics());
        }
    }

    public void setData(String source) {
        // The source text is handed to the model and every row is rebound, since the line count
        // may have changed.
        mLyric.setInputStream(source);
        notifyDataSetChanged();
    }

    public void setGravity(int gravity) {
        // Changing the gravity changes the view type returned by getItemViewType, so the full
        // rebind makes RecyclerView create rows of the other layout.
        mGravity = gravity;
        notifyDataSetChanged();
    }

    public void setAdapterOption(LyricAdapterOption option) {
        // The option object is kept by reference, so later changes to it take effect at the next
        // bind even without calling this again.
        mOption = option;
        notifyDataSetChanged();
    }

    public int getMinRowHeight() {
        return mMinRowHeight;
    }

    /*package*/ static class LeftViewHolder extends RecyclerView.ViewHolder {

        RvLyricItemLeftBinding mBinding;

        public LeftViewHolder(@NonNull RvLyricItemLeftBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

    }

    /*package*/ static class CenterViewHolder extends RecyclerView.ViewHolder {

        RvLyricItemCenterBinding mBinding;

        public CenterViewHolder(@NonNull RvLyricItemCenterBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // 1 is the value getItemViewType returns for START gravity; any other type gets the
        // centred layout.
        if (viewType == 1) {
            RvLyricItemLeftBinding binding = RvLyricItemLeftBinding.inflate(from, parent, false);
            return new LeftViewHolder(binding);
        } else {
            RvLyricItemCenterBinding binding = RvLyricItemCenterBinding.inflate(from, parent, false);
            return new CenterViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The int overload looks up by row position; the long overload looks up by time.
        LyricString lyricString = mLyric.getLine(position);
        HighLightType highLightType = mOption.getHighLightType();

        if (holder instanceof LeftViewHolder) {
            LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
            // The ranged span covers the whole content, and setRange then decides how much of it
            // is drawn in the ranged colour, based on the line's percent.
            leftViewHolder.mBinding.tv.setRangedText(lyricString, 0, lyricString.getContent().length());
            int version = Build.VERSION.SDK_INT;
            // Before API 23 setTextAppearance needs a Context; from API 23 the single-argument
            // form is used.
            if (version < Build.VERSION_CODES.M) {
                leftViewHolder.mBinding.tv.setTextAppearance(mContext, mTextAppearance);
            } else {
                leftViewHolder.mBinding.tv.setTextAppearance(mTextAppearance);
            }
            leftViewHolder.mBinding.tv.setNormalColor(LyricView.DEFAULT_NORMAL_COLOR).setRangedBackColor(LyricView.DEFAULT_NORMAL_COLOR)
                    .setRangedColor(Color.WHITE)
                    .setRangedGravity(mGravity);
            leftViewHolder.mBinding.tv.setRange(lyricString.getPercent());
            // Empty entries, such as lines that hold only timestamps, are hidden and their row
            // shrinks to 1px so they take almost no space.
            if (lyricString.getContent().isEmpty()) {
                leftViewHolder.mBinding.tv.setVisibility(View.GONE);
                leftViewHolder.mBinding.clRoot.setMinHeight(1);
            } else {
                leftViewHolder.mBinding.tv.setVisibility(View.VISIBLE);
                leftViewHolder.mBinding.clRoot.setMinHeight(mMinRowHeight);
            }
        } else if (holder instanceof CenterViewHolder) {
            CenterViewHolder centerViewHolder = (CenterViewHolder) holder;
            centerViewHolder.mBinding.tv.setRangedText(lyricString, 0, lyricString.getContent().length());
            centerViewHolder.mBinding.tv.setRange(lyricString.getPercent());

            int version = Build.VERSION.SDK_INT;
            if (version < Build.VERSION_CODES.M) {
                centerViewHolder.mBinding.tv.setTextAppearance(mContext, mTextAppearance);
            } else {
                centerViewHolder.mBinding.tv.setTextAppearance(mTextAppearance);
            }

            // SOLO overrides the voice type, so every line gets the solo colours; in every other
            // mode the type picks the colour.
            if(highLightType == HighLightType.SOLO) {
                centerViewHolder.mBinding.tv.setNormalColor(LyricView.SOLO_COLOR).setRangedBackColor(LyricView.SOLO_COLOR)
                        .setRangedColor(LyricView.HIGHLIGHT_SOLO_COLOR)
                        .setRangedGravity(mGravity);
            } else if (lyricString.getType() == LyricType.NORMAL) {
                centerViewHolder.mBinding.tv.setNormalColor(LyricView.DEFAULT_NORMAL_COLOR).setRangedBackColor(LyricView.DEFAULT_NORMAL_COLOR)
                        .setRangedColor(Color.WHITE)
                        .setRangedGravity(mGravity);
            } else if (lyricString.getType() == LyricType.MALE) {
                int color = LyricView.MALE_COLOR;
                // With ONLY_FEMALE, male lines drop to the default colour so that only female
                // lines stand out; ALL keeps each type's own colour.
                if(highLightType == HighLightType.ONLY_FEMALE) {
                    color = LyricView.DEFAULT_NORMAL_COLOR;
                }
                centerViewHolder.mBinding.tv.setNormalColor(color).setRangedBackColor(color)
                        .setRangedColor(Color.WHITE)
                        .setRangedGravity(mGravity);
            } else if (lyricString.getType() == LyricType.FEMALE) {
                int color = LyricView.FEMALE_COLOR;
                // This mirrors the male case: with ONLY_MALE, female lines fall back to the
                // default colour.
                if(highLightType == HighLightType.ONLY_MALE) {
                    color = LyricView.DEFAULT_NORMAL_COLOR;
                }
                centerViewHolder.mBinding.tv.setNormalColor(color).setRangedBackColor(color)
                        .setRangedColor(Color.WHITE)
                        .setRangedGravity(mGravity);
            } else if (lyricString.getType() == LyricType.DUET) {
                centerViewHolder.mBinding.tv.setNormalColor(LyricView.DUET_COLOR).setRangedBackColor(LyricView.DUET_COLOR)
                        .setRangedColor(Color.WHITE)
                        .setRangedGravity(mGravity);
            }

            if (lyricString.getContent().isEmpty()) {
                centerViewHolder.mBinding.tv.setVisibility(View.GONE);
                centerViewHolder.mBinding.clMale.setVisibility(View.GONE);
                centerViewHolder.mBinding.clFemale.setVisibility(View.GONE);
                centerViewHolder.mBinding.clRoot.setMinHeight(1);
            } else {
                centerViewHolder.mBinding.tv.setVisibility(View.VISIBLE);
                centerViewHolder.mBinding.clRoot.setMinHeight(mMinRowHeight);
            }

            // This block runs after the empty-line check, so its visibility choices win. Both
            // containers are hidden first so that a recycled row never keeps frames from a
            // previous line; then only the frames for this line's type are shown.
            if(lyricString.isShowAvatar() && mOption.isShowAvatar()) {
                centerViewHolder.mBinding.clMale.setVisibility(View.GONE);
                centerViewHolder.mBinding.clFemale.setVisibility(View.GONE);
                if(lyricString.getType() == LyricType.MALE) {
                    centerViewHolder.mBinding.clMale.setVisibility(View.VISIBLE);
                    // A non-empty URL gets the gendered frame and the remote image; an empty one
                    // falls back to the default frame and the bundled placeholder.
                    if(!mOption.getMaleAvatar().isEmpty()) {
                        centerViewHolder.mBinding.ivFgMale.setImageResource(R.drawable.ic_kara_avatar_male);
                        loadAvatar(mOption.getMaleAvatar(), centerViewHolder.mBinding.ivAvatarMale);
                    } else {
                        centerViewHolder.mBinding.ivFgMale.setImageResource(R.drawable.ic_kara_avatar_default);
                        loadDefaultAvatar(centerViewHolder.mBinding.ivAvatarMale);
                    }
                } else if(lyricString.getType() == LyricType.FEMALE) {
                    centerViewHolder.mBinding.clFemale.setVisibility(View.VISIBLE);
                    if(!mOption.getFemaleAvatar().isEmpty()) {
                        centerViewHolder.mBinding.ivFgFemale.setImageResource(R.drawable.ic_kara_avatar_female);
                        loadAvatar(mOption.getFemaleAvatar(), centerViewHolder.mBinding.ivAvatarFemale);
                    } else {
                        centerViewHolder.mBinding.ivFgFemale.setImageResource(R.drawable.ic_kara_avatar_default);
                        loadDefaultAvatar(centerViewHolder.mBinding.ivAvatarFemale);
                    }
                } else if(lyricString.getType() == LyricType.DUET) {
                    // Duet lines show both frames, and each frame is resolved on its own from its
                    // own URL.
                    centerViewHolder.mBinding.clMale.setVisibility(View.VISIBLE);
                    centerViewHolder.mBinding.clFemale.setVisibility(View.VISIBLE);
                    if(!mOption.getMaleAvatar().isEmpty()) {
                        centerViewHolder.mBinding.ivFgMale.setImageResource(R.drawable.ic_kara_avatar_male);
                        loadAvatar(mOption.getMaleAvatar(), centerViewHolder.mBinding.ivAvatarMale);
                    } else {
                        centerViewHolder.mBinding.ivFgMale.setImageResource(R.drawable.ic_kara_avatar_default);
                        loadDefaultAvatar(centerViewHolder.mBinding.ivAvatarMale);
                    }
                    if(!mOption.getFemaleAvatar().isEmpty()) {
                        centerViewHolder.mBinding.ivFgFemale.setImageResource(R.drawable.ic_kara_avatar_female);
                        loadAvatar(mOption.getFemaleAvatar(), centerViewHolder.mBinding.ivAvatarFemale);
                    } else {
                        centerViewHolder.mBinding.ivFgFemale.setImageResource(R.drawable.ic_kara_avatar_default);
                        loadDefaultAvatar(centerViewHolder.mBinding.ivAvatarFemale);
                    }
                }
            } else {
                centerViewHolder.mBinding.clMale.setVisibility(View.GONE);
                centerViewHolder.mBinding.clFemale.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The view tag holds the URL last requested for this view, or null after a placeholder load. A
     * new Glide request starts only when the tag is null or differs from the URL, so rebinding a
     * row with the same URL does not reload the image.
     */
    private void loadAvatar(String url, AppCompatImageView view) {
        RequestBuilder<Drawable> requestBuilder;
        if (view.getTag() == null) {
            view.setTag(url);
            requestBuilder = Glide.with(view.getContext())
                    .load(url)
                    .circleCrop();
            requestBuilder.into(view);
        } else {
            // The tag is cast to String, so no other code may store a tag of another type on these
            // image views.
            String currentUrl = (String) view.getTag();
            if (!currentUrl.equals(url)) {
                view.setTag(url);
                requestBuilder = Glide.with(view.getContext())
                        .load(url)
                        .circleCrop();
                requestBuilder.into(view);
            }
        }
    }

    /**
     * Loads the placeholder on every call and clears the view tag.
     */
    private void loadDefaultAvatar(AppCompatImageView view) {
        view.setTag(null);
        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext())
                .load(R.drawable.ic_kara_avatar)
                .circleCrop();
        requestBuilder.into(view);
    }

    @Override
    public int getItemCount() {
        return mLyric.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type set by the current gravity, so the list never mixes layouts.
        if (mGravity == Gravity.START) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Delegates to the model's time lookup; the adapter keeps no timing state of its own.
     */
    public int getLineIndex(long time) {
        return mLyric.getLineIndex(time);
    }

    public LyricString getLine(long time) {
        return mLyric.getLine(time);
    }

    public LyricString getLine(int index) {
        return mLyric.getLine(index);
    }

    public long getMilliTime(int index) {
        return mLyric.getMilliTime(index);
    }

    public void reset() {
        // Clears the model and rebinds, so the list empties.
        mLyric.reset();
        notifyDataSetChanged();
    }

    /**
     * Only centred rows read this: SOLO gives every line the solo colours, ONLY_MALE and
     * ONLY_FEMALE mute the other voice, and ALL keeps each type's colour.
     */
    public enum HighLightType {
        SOLO, ONLY_MALE, ONLY_FEMALE, ALL
    }

}
