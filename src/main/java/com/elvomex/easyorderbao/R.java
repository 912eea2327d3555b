package com.elvomex.easyorderbao;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
}
