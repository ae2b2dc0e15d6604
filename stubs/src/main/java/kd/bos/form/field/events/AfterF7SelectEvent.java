// Host stand-in for the event fired after rows were picked in a base-data selector (F7).
package kd.bos.form.field.events;

import java.util.EventObject;

import kd.bos.entity.datamodel.ListSelectedRowCollection;

public class AfterF7SelectEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final ListSelectedRowCollection listSelectedRowCollection;

    public AfterF7SelectEvent(Object source, ListSelectedRowCollection rows) {
        super(source);
        this.listSelectedRowCollection = rows;
    }

    private java.util.List<Object> inputValues = new java.util.ArrayList<>();
    private int currentRowIndex = -1;

    public java.util.List<Object> getInputValues() {
        return inputValues;
    }

    public int getCurrentRowIndex() {
        return currentRowIndex;
    }

    public ListSelectedRowCollection getListSelectedRowCollection() {
        return listSelectedRowCollection;
    }
}
