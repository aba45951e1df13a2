/*
 * Request carrying a name and an ID, both set by create and read nowhere in this class.
 */
package cn.veltefen.sdk.entity.request;

public class CheckRequest {
    private String name;
    private String ID;

    public static CheckRequest create(String name, String ID) {
        CheckRequest request = new CheckRequest();
        request.name = name;
        request.ID = ID;
        return request;
    }
}
