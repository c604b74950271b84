/*
 * Pairs an integer code with a text label; toString returns only the label, while getCode gives
 * the number.
 */
package com.welnodor.indianrailinfo;

public class LabelledCode{
    private int code;
    private String label;

    public LabelledCode(int code, String label){
        this.code = code;
        this.label = label;
    }

    public int getCode(){
        return code;
    }
    @Override
    public String toString(){
        return label;
    }
}
