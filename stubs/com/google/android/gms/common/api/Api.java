// Stand-in for Google Play services' API token type, handed to the client builder.
package com.google.android.gms.common.api;

public final class Api {
}
