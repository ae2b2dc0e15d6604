/*
 * Carries the struct project id into ITreeFilterServiceExtPlugin and holds the QFilter a plugin
 * sets for the tree.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkPublic;

/**
 * TreeFilterServiceEventArgs
 *
 *
 */
@SdkPublic
public class TreeFilterServiceEventArgs {

    private String structProjectId;

    /**
     * Stays null unless setqFilter is called, so a plugin that adds no filter leaves it null.
     */
    private QFilter qFilter;

    public String getStructProjectId() {
        return structProjectId;
    }

    public void setStructProjectId(String structProjectId) {
        this.structProjectId = structProjectId;
    }

    public QFilter getqFilter() {
        return qFilter;
    }

    public void setqFilter(QFilter qFilter) {
        this.qFilter = qFilter;
    }
}
