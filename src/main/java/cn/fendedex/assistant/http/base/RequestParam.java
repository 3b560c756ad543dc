/*
 * Envelope for every encrypted API call. It pairs a service name and payload with a fresh
 * ClientParam and ExtInfo, and with an id taken from the current time in milliseconds. Building
 * one reads device info and the stored token each time, so it should be created just before
 * sending.
 */
package cn.fendedex.assistant.http.base;

public class RequestParam  {

    public RequestParam(String service, BaseParam data) {
        init(service, data);
    }

    private void init(String service, BaseParam data) {
        client = new ClientParam();
        extInfo = new ExtInfo();
        // The id is the millisecond clock, so two requests built within the same millisecond share
        // an id.
        id = System.currentTimeMillis();
        this.setService(service);
        this.setData(data);
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public ClientParam getClient() {
        return client;
    }

    public void setClient(ClientParam client) {
        this.client = client;
    }

    public BaseParam getData() {
        return data;
    }

    public void setData(BaseParam data) {
        this.data = data;
    }

    private long id;
    private String service;
    private ExtInfo extInfo;
    private ClientParam client;
    private BaseParam data;
}
