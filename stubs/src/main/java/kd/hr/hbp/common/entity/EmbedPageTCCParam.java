// Host stand-in for the parameter of an embedded child page's TCC Try: the child object and its parent bill.
package kd.hr.hbp.common.entity;

import java.io.Serializable;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Plain serializable bean carrying an embedded page's form id and object, its parent's form id and
 * object, the operation key and a transaction id that defaults to 0.
 */
public class EmbedPageTCCParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String formId;
    private String parentFormId;
    private DynamicObject parentDynamicObject;
    private String operationKey;
    private long transactionId;
    private DynamicObject dynamicObject;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getParentFormId() {
        return parentFormId;
    }

    public void setParentFormId(String parentFormId) {
        this.parentFormId = parentFormId;
    }

    public DynamicObject getParentDynamicObject() {
        return parentDynamicObject;
    }

    public void setParentDynamicObject(DynamicObject parentDynamicObject) {
        this.parentDynamicObject = parentDynamicObject;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public DynamicObject getDynamicObject() {
        return dynamicObject;
    }

    public void setDynamicObject(DynamicObject dynamicObject) {
        this.dynamicObject = dynamicObject;
    }
}
