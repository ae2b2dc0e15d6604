// Host stand-in for the platform's main (form-level) entity type.
package kd.bos.entity;

public class MainEntityType extends EntityType {
    private String appId;
    private String inheritPath;

    public MainEntityType() {
    }

    public MainEntityType(String name) {
        super(name);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getInheritPath() {
        return inheritPath;
    }

    public void setInheritPath(String inheritPath) {
        this.inheritPath = inheritPath;
    }

    /** The database route of the entity (one in-memory store: its app id). */
    public String getDBRouteKey() {
        return appId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MainEntityType copy = new MainEntityType(getName());
        getProperties().forEach(copy::registerProperty);
        copy.setAppId(appId);
        copy.setInheritPath(inheritPath);
        return copy;
    }
}
