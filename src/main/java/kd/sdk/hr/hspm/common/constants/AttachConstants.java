/*
 * Collects the keys of the personnel card and attachment pages: container and panel ids, card type
 * tags, operation-key prefixes, CSS sizes, person-service and method names, and field, result and
 * cache keys. Several values share parts by text only, not by reference, so editing one part does
 * not update the others: the "sham" prefixes, the "do_" operation keys and the "_1010" superior
 * keys.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * <p>附件面板相关常量</p>

**/
@SdkInternal
public interface AttachConstants {

    //基础常量
    String HEAD_PANELAP = "headpanelap";

    String HEADDY_PANELAP = "headdypanelap";

    String DETAIL_PANELAP = "detailpanelap";

    String CONTENT_BIGONEAP = "contentbigsubap";

    String BIG_LEFT_SUBPANELAP = "contentbigsubleftap";

    String HEAD_LEFT_PANELAP = "contentbigthreeeleftap";

    String HEAD_RIGHT_PANELAP = "contentbigthreerightap";

    String TOP_MAIN_PANELAP = "contentsubtopap";

    String TOPONE_MAIN_PANELAP = "contentthreetopleftap";

    String TOPTWO_MAIN_PANELAP = "contentthreetoprightap";

    String TOPOP_PANELAP = "contenttthreeoperationap";

    String CEN_MAIN_PANELAP = "contentsubcenterap";

    String BOT_MAIN_PANELAP = "contentsubbottomap";

    /**最外层容器*/
    String CONTENT_BIG = "contentap";

    String CHILD_CONTENT_PANELAP = "contentbigsubtwoap";

    String CHILDSUB_CONTENT_PANELAP = "contentsuboneap";

    String CUS_HEAD = "headcustap";

    String CUS_LEFT_HEAD = "headleftcustap";

    String CUS_RIGHT_HEAD = "headrightcustap";

    /**
     * Card type tags; each is matched by exact text, and TYPE_TEXT "text" equals
     * ApprovalConstants.G_TEXT.
     */
    String TYPE_ALL = "all";

    String TYPE_TOP = "top";

    String TYPE_TIME = "time";

    String TYPE_HEAD = "head";

    String TYPE_TEXT = "text";

    String TYPE_OP = "operation";

    String CANCEL_OP = "cancelop";

    String TYPE_CONTENT = "content";

    String TYPE_ATTACH = "attach";

    /**
     * Same text "card" as CARD, so both read the same map entry.
     */
    String IDCARD_VIEW = "card";

    String TYPE_SPICE = "empspice";

    String TIME_FLEX = "timeflex";

    String TIME_FLEX_BUT = "timeflexbut";

    String TIME_BUT = "timebut";

    String HEAD_BUT = "headbut";

    String COUNT_TIMEIN_BUT = "timeinbut";

    /**
     * Same text "attach" as TYPE_ATTACH; the two constants cannot be told apart by value.
     */
    String ATTACH = "attach";

    String TIME_OUT_BUT = "timeOutBut";

    String VIEW_MAP_CONTRACT = "viewmapcontract";

    /**分隔符id*/
    String CONTENT_MARGIN = "margincontent";

    String MARGIN_TOP = "margintop";

    String DY_FIELD = "dyfield";


    /**
     * CSS length strings with the unit included; CARD_ENWIDTH is the wider 420px variant.
     */
    String CARD_WIDTH = "340px";

    String CARD_ENWIDTH = "420px";

    /**
     * Percentages kept as strings with the % sign, ready for a CSS width, not numbers to compute
     * with.
     */
    String PER_TWO = "24%";

    String PER_HALF = "50%";

    String PER_THE = "96%";

    /**
     * The digit two as a String, not an int.
     */
    String STR_TWO = "2";

    String CONTENT = "content";

    /* 操作标识 */
    String EDIT = "shamedit_";

    /**
     * DEL, EDIT and EXPIRE all begin with SHAME ("sham") and end with an underscore, e.g.
     * "shamdel_"; the EMPTY_* values are the same action words without prefix or underscore.
     */
    String DEL = "shamdel_";

    String EXPIRE = "shamexpire_";

    String EMPTY_EDIT = "edit";

    String EMPTY_DEL = "del";

    String EMPTY_EXPIRE = "expire";

    String SHAME = "sham";

    /**
     * DO_SPLIT joined to an EMPTY_* word gives the DO_* keys below: "do_" + "edit" = "do_edit"
     * (DO_EDIT), "do_" + "expire" = "do_expire" (DO_EXPIRE).
     */
    String DO_SPLIT = "do_";
    /**合同管理 */
    String VIEW_CONTRACT = "shamview_contract_";
    /**人员头像*/
    String IMAGE = "image";
    /** 直接上级头像*/
    String SUPERIOR_IMAGE = "superiorimagecard";

    String CUT = "cut_";

    String SPACE = " ";

    String SOLID = "solid";

    String POSTYPE = "postype";

    String ISEXISTPROBATION = "isexistprobation";
    //原任职是否主任职
    String ISPRIMARY = "isprimary";

    String ISPRIMARYSCOPE = "isprimaryscope";

    String ISLATESTRECORD = "islatestrecord";

    String FORCOLOR = "forColor";

    String BACKCOLOR = "backColor";

    //任职类型
    String POSTYPT_ALL = "1010_S";

    String POSTYPT_PART = "1020_S";

    /**
     * Boxed Long scope values; compare them with equals or after unboxing, since == on Long
     * compares references.
     */
    Long SCOPE_PRIMARY = 1L;

    Long SCOPE_NON_PRIMARY = 0L;

    String POSTYPT_OUT = "1040_S";

    String SIGN = "：";

    /**
     * Char form of SIGN: a full-width colon, not the ASCII ':' character, so splitting on ':' will
     * not find it.
     */
    char SIGN_CHAR = '：';

    //任职记录相关参数
    String LABORREL_TYPE = "laborreltype";

    String LABORRE_LSTATUS = "laborrelstatus";

    String RESPONSE_CODE = "responseCode";

    /**
     * Success code held as the text "200", so it matches a String value, not an int.
     */
    String CODE = "200";

    String BIZAPP = "bizApp";

    String SCENE_NUMBER = "sceneNumber";

    String BU_NUMBER = "buNumber";

    String DEFALUR_BU = "00";

    String INPUT_PARAMS = "inputParams";

    /**
     * Same text as ApprovalConstants.RESULT.
     */
    String RESULT = "result";

    String RECORD_FILTER = "recordfilter";

    String EMPNEW_RECORD = "empnewrecord";

    /**
     * EMPNEW_RECORD with a trailing "1", a separate key from "empnewrecord".
     */
    String EMPNEW_RECORD_HIND = "empnewrecord1";

    String SCPNEW_RECORD = "scpnewrecord";

    String SUCCESS = "success";

    String MESSAGE = "message";

    String ERROR_MSG = "errorMsg";

    String DATA = "data";

    //保存人服务
    String HRPI_SERVICE = "IHRPIPersonService";

    /**
     * Service and method names are plain strings; the case and spelling must match exactly
     * wherever they are looked up.
     */
    String HRPI_GENERIC_SERVICE = "IHRPIPersonGenericService";

    String HPFS_SERVICE = "IHPFSPersonChgService";

    String SAVEOR_UPDATEINFO = "saveOrUpdateInfo";

    String SAVE_BATCH = "saveBatch";

    String REVISE_VERSION_BATCH = "reviseVersionBatch";

    String DISCARD_BATCH = "discardBatch";
    String GET_ACTION_PERSONAL_CHANGE = "getActionPersonalChange";
    String EXECUTE_ACTION_PERSONAL_CHANGE = "executeActionPersonalChange";

    String DELETE_INFO = "deleteInfo";

    String SAVE_TEMP_ATTACHMENTS = "saveTempAttachments";

    String REMOVE_TEMP_ATTACHMENTS = "removeTempAttachments";

    String BO_ID = "boid";

    String BUSINESSSTATUS = "businessstatus";

    String DATASTATUS = "datastatus";
    String ISCURRENT_VERSION = "iscurrentversion";

    String START_DATE = "startdate";

    String SYS_ENDDATE = "sysenddate";

    String ENDDATE = "enddate";

    String ENTRY_ENTITY = "entryentity";

    String PER_ROOT = "perroot";

    String PER_TYPE ="pertype";

    String PER_ATTACH = "perattach";

    String PER_FIELD = "perfield";

    //保存人像面id
    String IMAGE_TYPE_FACE = "imagetypeface";
    //保存国徽面id
    String IMAGE_TYPE_BACK = "imagetypeback";

    String DO_EDIT = "do_edit";

    String DO_DEL = "do_del";

    /**
     * "do_add" has no EMPTY_* counterpart or "sham" prefix here.
     */
    String DO_ADD = "do_add";

    String DO_EXPIRE = "do_expire";
    /**作废*/
    String DO_ABANDON = "do_abandon";

    String DO_VIEW_CONTRACT = "do_viewcontract";

    String RESET_AP = "resetap";

    String SPECIAL_CARD = "specialcard";

    String SPECIAL_ATTMENT = "specialattment";

    String HSPM_PERCRE_DV = "hspm_percre_dv";

    //缓存忽略组
    String CACHE_IGN_SET = "cacheingore";

    String CACHE_IGN_FEILD = "cacheingorefield";

    String TYPE_NUMBER = "typenumber";

    String DEL_ATTACH = "delattach";

    String DEL_ATTACH_FORM = "delattachform";

    String VIEW_SHOW_DIALOG = "viewshowdialog";

    String NAME_FIELD = "namefield";

    String INIT = "init";

    /**
     * Same text as ApprovalConstants.CHANGE; see there for the ambiguity when both interfaces are
     * implemented.
     */
    String CHANGE = "change";

    String CLICK_SAVE = "clicksave";

    String SUPERIOR = "superior";

    String NEW_SUPERIOR = "newsuperior";

    /**
     * Equals NEW_SUPERIOR + SUPERIOR_SUFFIX: "newsuperior" + "_1010" = "newsuperior_1010";
     * SUPERIOR_1010 is built the same way from SUPERIOR.
     */
    String NEW_SUPERIOR_1010 = "newsuperior_1010";

    String SUPERIOR_1010 = "superior_1010";

    String SUPERIOR_SUFFIX = "_1010";

    String REPORT_TYPE = "reporttype";

    /**
    * 分录分组入参
    */
    String CARD = "card";

    String PKID_SET = "cardpkidset";

    String FORM_ID_SET = "formidset";

    /***
    *  分录分组是否参与保存
    */
    String HIDE_EIDT = "hideEidt";

    String FIX_ID = "fix";

    String FIX_TIME_ID = "fixtimeid";

    String ATTACH_NAME = "attachnamelabel";

    String URL = "url";

    String PATH = "path";

    String KD_EDC_BA = "&kdedcba";

    String SHOW_CARD_ADD = "showcardadd";

    String SHOW_CARD_CHG = "showcardchg";

    String SHOW_FORM_LOSE = "showformlose";
    //信息条目修改权限
    String ITEM_MODIFY = "4715a0df000000ac";

    //信息条目删除权限
    String ITEM_DELETE = "4715e1f1000000ac";

    //信息条目失效权限
    String ITEM_EXPIRE = "0=KX5+RE6N4X";

    //信息条目合同管理权限
    String ITEM_VIEW_CONTRACT = "2PAWSCYV2YAE";

    /**
     * Same text as DynConfigConstants.PNUMBER, so both address one entry.
     */
    String P_NUMBER = "pnumber";

    String NEST = "nest";

    String LETTER_PIC = "letterpic";
    String LETTER_PIC_AP = "lepicap";

    String BUT_LAB = "butlab";

    String NEW_VERSION = "cachenewversion";

    String NEW_FORM_VERSION = "formnewversion";

    String MAP_NEW_VERSION = "mapnewversion";

    String CHECK_PK_ID = "checkpkid";

    String NEW_SPECIAL_CARD = "newspecialcard";

    //面板间距
    String PLEAN_WIDTH = "pleanwidth";

    //下级员工指派面板
    String HSPM_EMPSUPREL_DG = "hspm_empsuprel_dg";
}
