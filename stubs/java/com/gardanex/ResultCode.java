// Stand-in for the card-recognition vendor's SDK (not served; its OCR cloud is not here): the codes of answers made without asking the cloud.
package com.gardanex;

public enum ResultCode {
    PARAM_HAS_NULL(1, "参数为空"),
    IMAGE_DATA_IS_ERROE(2, "图片数据错误"),
    IMAGE_DATA_SIZE_IS_ERROE(3, "图片文件大小不符"),
    IMAGE_SIZE_IS_ERROE(4, "图片分辨率不符");

    private final int code;
    private final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
