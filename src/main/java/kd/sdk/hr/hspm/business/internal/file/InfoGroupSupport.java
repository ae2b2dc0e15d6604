/*
 * Static helpers for page and configuration handling. isSingleRowTpl decides from an entity's
 * inheritance path whether a page number names a single-record template, and caches that answer
 * per page number in the hspm app cache. The other methods map area keys to MAIN or SIDE, detect
 * and drop a leading default row in a configuration collection, select the sub-entry properties of
 * a property collection, and read a model's employee flag.
 */
package kd.sdk.hr.hspm.business.internal.file;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.constants.MultiViewConfigConstants;
import kd.sdk.hr.hspm.common.enums.ConfigAreaEnum;

@SdkInternal
public class InfoGroupSupport {

  private static final Log LOG = LogFactory.getLog(InfoGroupSupport.class);

  /**
   * 人员信息单条记录id
   */
  private static final Set<String> HRPI_SINGLE_IDS =
      ImmutableSet.of("15AY49FHMMO6",
          "21ZNULG+9Q7D",
          "3WTIZBWH3W+R",
          "3WTITBQR9I40",
          "3WTHZC5GT6Z5",
          "3WTII724VEKK"
      );

  /***
   * 继承路径末级为此模板时也视为单条记录
   */
  private static final String HRPI_HRPI_TIMEHISTPL_ID = "21YR3KJ5/NUQ";

  /**
   * Prefixed to the page number to form the per-page cache key for isSingleRowTpl results.
   */
  private static final String SINGLEROW_CACHEKEY = "SINGLEROW_CACHEKEY:";

  /**
   * 缓存提示语
   */
  private static final String HINT_CACHEKEY = "HINT_CACHEKEY_%s_%s";

  private static final String HSPM_EMPCONFIGPREVIEW = "hspm_empconfigpreview";

  /**
   * Both outcomes are cached, so metadata is read at most once per page number while the key stays
   * cached. An empty page number returns false without touching the cache. A page whose metadata
   * is missing or has an empty inheritance path is cached as false.
   */
  public static boolean isSingleRowTpl(String pageNumber) {
    if (!HRStringUtils.isEmpty(pageNumber)) {
      IHRAppCache hrAppCache = HRAppCache.get("hspm");
      String cacheKey = SINGLEROW_CACHEKEY + pageNumber;
      Boolean isSingle = hrAppCache.get(cacheKey, Boolean.class);
      if (isSingle != null) {
        return isSingle;
      }
      MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(pageNumber);
      if (mainEntityType != null && !HRStringUtils.isEmpty(mainEntityType.getInheritPath())) {
        String[] parents = mainEntityType.getInheritPath()
            .split(",");
        for (String parent : parents) {
          if (HRPI_SINGLE_IDS.contains(parent)) {
            // 存储缓存
            hrAppCache.put(cacheKey, Boolean.TRUE);
            return true;
          }
        }
        // Only the last element of the comma-separated inheritance path is compared with the
        // time-history template id. A path ending in ,21YR3KJ5/NUQ counts; a path with that id
        // elsewhere counts only if some element is in HRPI_SINGLE_IDS.
        if (parents.length > 0
            && HRPI_HRPI_TIMEHISTPL_ID.equals(parents[parents.length - 1])) {
          hrAppCache.put(cacheKey, Boolean.TRUE);
          return true;
        }
      }
      hrAppCache.put(cacheKey, Boolean.FALSE);
    }
    return false;
  }

  public static ConfigAreaEnum getConfigArea(boolean isMainArea) {
    return isMainArea ? ConfigAreaEnum.MAIN : ConfigAreaEnum.SIDE;
  }

  /**
   * A null or empty key counts as main, and so does any key that does not start with the SIDE
   * code. Passing the result to getConfigArea turns a key into MAIN or SIDE.
   */
  public static boolean isMainArea(String key) {
    return HRStringUtils.isEmpty(key) || !key.startsWith(ConfigAreaEnum.SIDE.getCode());
  }


  /**
   * Only the first row is checked, and it counts as the default row when its REF_FIELD reference
   * is null. A null or empty collection gives false.
   */
  public static boolean existDefaultRow(DynamicObjectCollection dynamicObjectCollection) {
    return !CollectionUtils.isEmpty(dynamicObjectCollection) &&
        dynamicObjectCollection.get(0).getDynamicObject(MultiViewConfigConstants.REF_FIELD) == null;
  }

  /**
   * Removes at most the row at index 0, and only when existDefaultRow holds. Later rows with a
   * null REF_FIELD are kept.
   */
  public static void removeDefaultRowIFAbsent(DynamicObjectCollection dynamicObjectCollection) {
    if (existDefaultRow(dynamicObjectCollection)) {
      dynamicObjectCollection.remove(0);
    }
  }

  public static List<SubEntryProp> getSubEntryProp(DataEntityPropertyCollection properties) {
    return properties.stream().filter(val -> val instanceof SubEntryProp
    ).map(val -> (SubEntryProp) val)
        .collect(Collectors.toList());
  }

  public static boolean isEmployee(IDataModel model) {
    return model.getDataEntity().getBoolean("employee");
  }

}
