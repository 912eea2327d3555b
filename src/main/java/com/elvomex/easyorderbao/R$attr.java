package com.elvomex.easyorderbao;

/**
 * Holds no entries, so no custom attributes are declared for this package. Attributes added to the
 * resources would appear here after the next build.
 */
public final class R$attr {
}
