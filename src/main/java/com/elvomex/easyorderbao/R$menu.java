package com.elvomex.easyorderbao;

/**
 * Generated menu resource id; regenerated with the resources, not edited by hand.
 */
public final class R$menu {
    public static final int main = 2131296256;
}
