/*
 * Reads and caches, on first use, the parameter that startActivityWithData stored under this
 * class's key.
 */
package app.activity;

import java.io.Serializable;

/*
 * Base activity with parameters
 */
public abstract class ParamActivity<P extends Serializable> extends ExtrasActivity {
    private P extra;



    protected P getExtra() {
        if(extra == null) {
            extra = (P)getIntent().getSerializableExtra(extraKeyFor(getClass()));
        }
        return extra;
    }
}
