/*
 * Subclasses FileProvider unchanged, giving a separately declarable provider class.
 */
package vn.seldador.vtkara.util.download;

import androidx.core.content.FileProvider;

public class DownloadFileProvider extends FileProvider {

}
