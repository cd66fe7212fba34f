package vn.seldador.vtkara.util.permission;

import java.util.List;

/**
 * The result of one TedPermission check, delivered on the main thread.
 */
public interface PermissionListener {

    void onPermissionGranted();

    /**
     * @param deniedPermissions the asked permissions that are not granted
     */
    void onPermissionDenied(List<String> deniedPermissions);
}
