// Host stand-in for the entry-import plug-in contract: the import calls it after the template check and after back-fill.
package kd.hrmp.hies.multientry.common.plugin.impt;

public interface HREntryImportPlugin {

    default void afterTemplateValidate(AfterTemplateValidateEventArgs args) {
    }

    default void afterBackFillData(AfterBackFillDataEventArgs args) {
    }
}
