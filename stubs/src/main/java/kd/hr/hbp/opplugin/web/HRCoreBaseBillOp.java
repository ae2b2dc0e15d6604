// Host stand-in for the HR core bill op plug-in base; adds nothing to the host's operation events.
package kd.hr.hbp.opplugin.web;

public class HRCoreBaseBillOp extends HRDataBaseOp {
}
