/*
 * Helpers for approving info-group change records: picking the rows that belong to one approval,
 * classifying rows by field type, and turning an audit flag into a localized result label.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;

@SdkInternal
public class InfoGroupApprovalUtil {
    public static List<DynamicObject> findDynamicObjects(DynamicObjectCollection dynamicObjects, long dataRefId) {
        // The record referenced by dataRefId must be in the collection; otherwise a business
        // exception is thrown.
        Optional<DynamicObject> opt = dynamicObjects.stream().filter(val -> val.getLong("id") == dataRefId).findAny();
        if (!opt.isPresent()) {
            throw new KDBizException("data exception");
        }

        final DynamicObject dy = opt.get();
        final boolean isText = isText(dy);

        // A deleted text-type record pulls in every text-type record that shares its dataid,
        // itself included, so a deletion is handled as a whole data row; picture and attachment
        // rows stay separate.
        if (dy.getBoolean("isdel") && isText) {
            final Long dataId = dy.getLong("dataid");

            List<DynamicObject> dynamicObjectList =
                dynamicObjects.stream().filter(val -> dataId.equals(val.getLong("dataid")))
                    .filter(InfoGroupApprovalUtil::isText).collect(Collectors.toList());

            return dynamicObjectList;
        }

        // Any other record is returned alone.
        return Collections.singletonList(dy);
    }

    public static boolean isText(DynamicObject dynamicObject) {
        final String fieldType = dynamicObject.getString("fieldtype");
        final FieldTypeEnum fieldTypeEnum = FieldTypeEnum.geCodeByFieldType(fieldType);

        // Anything that is neither a picture nor an attachment counts as text.
        return fieldTypeEnum != FieldTypeEnum.PICTURE && fieldTypeEnum != FieldTypeEnum.ATTACHMENT;
    }

    public static boolean isAttach(DynamicObject dynamicObject) {
        final String fieldType = dynamicObject.getString("fieldtype");
        final FieldTypeEnum fieldTypeEnum = FieldTypeEnum.geCodeByFieldType(fieldType);

        return fieldTypeEnum == FieldTypeEnum.ATTACHMENT;
    }

    public static String getAuditResult(Boolean status) {
        // A true status means the audit did not pass; false and null both read as passed.
        if (Boolean.TRUE.equals(status)) {
            return ResManager.loadKDString("不通过", "InfoGroupApprovalUtil_1", "sdk-hr", new Object[0]);
        }
        return ResManager.loadKDString("通过", "InfoGroupApprovalUtil_0", "sdk-hr", new Object[0]);
    }
}
