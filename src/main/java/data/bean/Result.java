/*
 * Generic response wrapper: a numeric code, a message and a payload of type T.
 */
package data.bean;

public class Result <T>{

    public int code;
    public T data;
    public String message;

}
