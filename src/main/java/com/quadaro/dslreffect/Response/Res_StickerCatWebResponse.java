package com.quadaro.dslreffect.Response;

/** Declared by MyStore_Activity (stkrWebResponse) and never filled or read, so it holds no field. */
public class Res_StickerCatWebResponse {
}
