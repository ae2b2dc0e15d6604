// Host stand-in for the platform's request context: the current user, org, tenant and language of a run.
package kd.bos.context;

import kd.bos.lang.Lang;

public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();
    private static RequestContext shared = new RequestContext();

    private String requestId;
    private String traceId = "trace-1";
    private String client;
    private String userAgent;
    private String globalSessionId;
    private String localSessionId;
    private String tenantId = "tenant";
    private String tenantCode;
    private long orgId = 1L;
    private String userOpenId;
    private String userType;
    private String clientFullContextPath;
    private String clientUrl;
    private String queryString;
    private Lang lang = Lang.zh_CN;
    private Object tenantInfo;
    private String loginIP;
    private String loginTime;
    private Object debugInfo;
    private String yzjAppId;
    private String yzjAppTicket;
    private String accountId = "account";
    private String uid;
    private String tccTransactionId;
    private String tccBranchId;
    private long accCompanyId;
    private String api3rdAppId;
    private long bizPartnerId;
    /**
     * Like the preset tenant, account, org 1, trace and zh_CN language above, this fixed user
     * makes every new context in this stub look logged in. The platform fills these fields from
     * the session of each request.
     */
    private String userId = "1";
    private String userName = "user";

    public static RequestContext get() {
        RequestContext rc = CURRENT.get();
        return rc == null ? shared : rc;
    }

    public static RequestContext getOrCreate() {
        // Only hands back get(), which is the current or shared context, and never builds one. The
        // platform's getOrCreate creates a context when the thread has none.
        return get();
    }

    public static RequestContext create(boolean setCurrent) {
        RequestContext rc = new RequestContext();
        if (setCurrent) {
            set(rc);
        }
        return rc;
    }

    /** Makes the context current for this thread, and for the run when called on the runner's thread. */
    public static void set(RequestContext rc) {
        CURRENT.set(rc);
    }

    /** Sets the context every thread sees unless it set its own. */
    public static void setShared(RequestContext rc) {
        shared = rc;
        CURRENT.remove();
    }

    public long getCurrUserId() {
        return userId == null || userId.isEmpty() ? 0L : Long.parseLong(userId);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getGlobalSessionId() {
        return globalSessionId;
    }

    public void setGlobalSessionId(String globalSessionId) {
        this.globalSessionId = globalSessionId;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public void setLocalSessionId(String localSessionId) {
        this.localSessionId = localSessionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getClientFullContextPath() {
        return clientFullContextPath;
    }

    public void setClientFullContextPath(String clientFullContextPath) {
        this.clientFullContextPath = clientFullContextPath;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Lang getLang() {
        return lang;
    }

    public void setLang(Lang lang) {
        this.lang = lang;
    }

    public Object getTenantInfo() {
        return tenantInfo;
    }

    public void setTenantInfo(Object tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    public String getLoginIP() {
        return loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public Object getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(Object debugInfo) {
        this.debugInfo = debugInfo;
    }

    public String getYzjAppId() {
        return yzjAppId;
    }

    public void setYzjAppId(String yzjAppId) {
        this.yzjAppId = yzjAppId;
    }

    public String getYzjAppTicket() {
        return yzjAppTicket;
    }

    public void setYzjAppTicket(String yzjAppTicket) {
        this.yzjAppTicket = yzjAppTicket;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTccTransactionId() {
        return tccTransactionId;
    }

    public void setTccTransactionId(String tccTransactionId) {
        this.tccTransactionId = tccTransactionId;
    }

    public String getTccBranchId() {
        return tccBranchId;
    }

    public void setTccBranchId(String tccBranchId) {
        this.tccBranchId = tccBranchId;
    }

    public long getAccCompanyId() {
        return accCompanyId;
    }

    public void setAccCompanyId(long accCompanyId) {
        this.accCompanyId = accCompanyId;
    }

    public String getApi3rdAppId() {
        return api3rdAppId;
    }

    public void setApi3rdAppId(String api3rdAppId) {
        this.api3rdAppId = api3rdAppId;
    }

    public long getBizPartnerId() {
        return bizPartnerId;
    }

    public void setBizPartnerId(long bizPartnerId) {
        this.bizPartnerId = bizPartnerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
