package app.ads.model;

import java.io.Serializable;

/**
 * Serializable so subclasses can be written out; no serialVersionUID is declared here.
 */
public class BaseModel implements Serializable {
    /**
     * Creates a new object.
     */
    public BaseModel() {
        super();
    }
}
