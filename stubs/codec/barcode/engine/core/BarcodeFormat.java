package codec.barcode.engine.core;

/**
 * Stand-in for the barcode engine (not served): the one-dimensional symbologies the label editor
 * encodes. Each one hands on to a zxing writer, except the 2-of-5 variants zxing lacks.
 */
public enum BarcodeFormat {
    UPC_A,
    UPC_E,
    EAN_13,
    EAN_8,
    CODE_39,
    ITF,
    CODABAR,
    CODE_93,
    CODE_128,
    ISBN,
    ECODE_39,
    ITF_14,
    CHINA_POST,
    MATRIX_25,
    INDUSTRIAL_25,
}
