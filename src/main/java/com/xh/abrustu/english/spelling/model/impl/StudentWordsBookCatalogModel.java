/*
 * Implements the empty student word book catalogue contract; the constructor takes no arguments
 * and holds no state.
 */
package com.xh.abrustu.english.spelling.model.impl;

import com.xh.abrustu.english.spelling.model.IStudentWordsBookCatalogModel;

public class StudentWordsBookCatalogModel  implements IStudentWordsBookCatalogModel{
    public StudentWordsBookCatalogModel() {
        super();
    }

}
