/*
 * Generic response wrapper holding a status, a message and a payload of type T; isRequestSuccess
 * decides success from the status alone.
 */
package com.vallavan.timo.bean;

import java.io.Serializable;

public class MoreParamsResponse <T> implements Serializable {
    public String status;
    public String message;
    /**
     * Java serialization also needs data's runtime type to be serializable, or writing fails with
     * NotSerializableException.
     */
    public T data;

    /**
     * 接口请求是否成功
     */
    public boolean isRequestSuccess() {
        // Putting the literal first makes a null status give false instead of throwing; "1" is
        // success, while "0", "01" or null are not.
        return "1".equals(status);
    }
}
