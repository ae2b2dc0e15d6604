// Host stand-in for the platform's local operation service: runs an operation through the host's op engine.
package kd.bos.service.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.host.HostOperations;

public class OperationServiceImpl {
    /** Runs the operation on the objects; the entity is the first object's. */
    public OperationResult localInvokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option) {
        return HostOperations.execute(operationKey, null, dataEntities, option);
    }

    public OperationResult localInvokeOperation(String operationKey, String entityNumber, Object[] pkIds,
        OperateOption option) {
        return HostOperations.execute(operationKey, entityNumber, pkIds, option);
    }
}
