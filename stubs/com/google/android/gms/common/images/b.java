// Stand-in for a Google Play services image-cache type, named only as a field type by ImageManager.
package com.google.android.gms.common.images;

final class b {
}
