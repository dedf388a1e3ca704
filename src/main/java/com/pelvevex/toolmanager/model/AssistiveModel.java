/*
 * Holds a list of MainModel items by the reference passed in.
 */
package com.pelvevex.toolmanager.model;

import java.util.ArrayList;

public class AssistiveModel {

    private ArrayList<MainModel> mList;

    public AssistiveModel(ArrayList<MainModel> list) {
        mList = list;
    }
}
