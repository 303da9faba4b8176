/*
 * Maps an integer to the HistoryMethod constant at that ordinal, for example 4 gives go and 5 or
 * -1 gives null.
 */
package com.qihoo.haosou.jsInterface;

public enum HistoryMethod {
    back,
    forword,
    close,
    newwindow,
    go;

    public static HistoryMethod GetMethod(int iIndex){
        HistoryMethod  method= null;
        for(HistoryMethod methodItem:values() ){
            if(methodItem.ordinal()==iIndex){
                method = methodItem;
                break;
            }
        }
        return method;
    }
}
