/*
 * An empty FileProvider subclass, which gives the app its own provider class for serving files by
 * content URI.
 */
package v.n.help;

import androidx.core.content.FileProvider;

public class ApkProvider extends FileProvider {
}
