/*
 * Serializable model whose JSON constructor ignores its argument and stores nothing.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ProfileKardModel implements Serializable {

    public ProfileKardModel(JSONObject jsonArray){
    }


}
