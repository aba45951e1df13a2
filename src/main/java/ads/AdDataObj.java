/*
 * Per-request ad parameters; a null or empty posId is filled from AdCfgObj.
 */
package ads;

public class AdDataObj{

    public int shareType =0;
    public Object shareParam =0;
    public int bannerId =0;
    public String posId =null;
    public int width=0;
    public int height=0;
    public float x=0;
    public float y=0;
}
