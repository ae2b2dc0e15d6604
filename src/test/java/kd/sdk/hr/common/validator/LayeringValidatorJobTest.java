/*
 * Checks that validators can run in layers: NameLayer refuses rows without a name and hands the
 * before and after lists to HPFSLayeringServiceHelper.removeIds with the operation option, and
 * LengthLayer, which extends AbstractLayeringBaseValidator, then sees only the rows left. Both are
 * wired to submit in this order.
 */
package kd.sdk.hr.common.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.bos.entity.ExtendedDataEntity;
import kd.host.HostRunner;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sdk.hr.hpfs.business.helper.HPFSLayeringServiceHelper;

/** CM-3: a first layer drops rows and records them with HPFSLayeringServiceHelper.removeIds; the layered one skips them. */
class LayeringValidatorJobTest {

    /** First layer (the caller's): rows without a name are refused and named in removeIds. */
    public static class NameLayer extends HRDataBaseValidator {
        @Override
        public void validate() {
            List<ExtendedDataEntity> before = Arrays.asList(getDataEntities());
            // Rows with a non-empty name stay.
            List<ExtendedDataEntity> after = before.stream()
                .filter(e -> !e.getDataEntity().getString("name").isEmpty()).collect(Collectors.toList());
            // Each dropped row gets its error before removeIds records it.
            before.stream().filter(e -> !after.contains(e))
                .forEach(e -> addErrorMessage(e, e.getDataEntity().getString("number") + ": no name"));
            // Records on the operation option which rows were removed, for the next layer to skip.
            HPFSLayeringServiceHelper.removeIds(getOption(), before, after);
        }
    }

    /** Second layer (the caller's): names need two letters. */
    public static class LengthLayer extends AbstractLayeringBaseValidator {
        @Override
        public void validate() {
            for (ExtendedDataEntity e : getDataEntities()) {
                // B1's empty name would fail this check too; its absence from the messages shows
                // it was skipped.
                if (e.getDataEntity().getString("name").length() < 2) {
                    addErrorMessage(e, e.getDataEntity().getString("number") + ": short name");
                }
            }
        }
    }

    @Test
    void removedRowsAreSkippedByTheLayeredValidator() {
        JSONObject out = HostRunner.run("""
            {"entities": [{"name": "t_layerbill", "fields": {"number": "text", "name": "text"}}],
             "rows": {"t_layerbill": [{"id": 1, "number": "B1", "name": ""}, {"id": 2, "number": "B2", "name": "ok"},
                                      {"id": 3, "number": "B3", "name": "x"}]},
             "operations": {"t_layerbill.submit": ["kd.sdk.hr.common.validator.LayeringValidatorJobTest$NameLayer",
                                                   "kd.sdk.hr.common.validator.LayeringValidatorJobTest$LengthLayer"]},
             "steps": [{"operate": "submit", "entity": "t_layerbill", "ids": [1, 2, 3]}]}""");
        JSONObject result = out.getJSONArray("steps").getJSONObject(0).getJSONObject("result");
        List<String> messages = result.getJSONArray("allErrorOrValidateInfo").stream()
            .map(m -> ((JSONObject) m).getString("message")).collect(Collectors.toList());
        // B1 fails the first layer, B3's one-letter name fails the second, and B2 passes both.
        assertEquals(List.of("B1: no name", "B3: short name"), messages);
        assertEquals(List.of(2), result.getJSONArray("successPkIds"));
    }
}
