/*
 * Builds SOAP requests with ksoap2, runs each one on AsyncTask's thread pool, and lets the caller
 * collect the reply later by a random ticket. invokeMethod registers a ResponseHolder under the
 * ticket and starts MethodCallerAsync, which stores the envelope's response or the thrown
 * exception in that holder and then releases its semaphore. getResponse waits on that semaphore up
 * to a timeout, drops the ticket once a result is there, rethrows a stored exception, and
 * otherwise converts the reply into a Container of named Items, nesting Containers for nested
 * SoapObjects.
 */
package leo.utils.webservice;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebserviceCaller{
    public static final int TIMEOUT_IN_SECONDS = 30;
    private String url;
    private String namespace;
    private String action;
    private boolean isDotNet;
    /**
     * Maps each outstanding ticket to the holder its call fills; an entry is removed only once
     * getResponse obtains a result, so after a timeout the same ticket can be asked again.
     */
    private HashMap<String, ResponseHolder> responsePool;

    public WebserviceCaller(String url, String namaspace, String action, boolean isDotNet) {
        responsePool = new HashMap<>();
        this.url = url;
        this.namespace = namaspace;
        this.action = action;
        this.isDotNet = isDotNet;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the ticket immediately, before the call completes. params must alternate name and
     * value in an even count, and values must be non-null because their runtime class becomes the
     * property type: ("id", 5) sends a property id typed Integer.
     */
    public String invokeMethod(String name, Object... params) throws IOException, XmlPullParserException {
        final String ticket = UUID.randomUUID().toString();
        ResponseHolder holder = new ResponseHolder();

        SoapObject request = new SoapObject(namespace, name);

        // params holds alternating name/value pairs
        for (int i = 0; i < params.length; i = i + 2) {
            PropertyInfo property = new PropertyInfo();
            property.setName(params[i].toString());
            property.setValue(params[i + 1]);
            property.setType(params[i + 1].getClass());
            property.setNamespace(namespace);
            request.addProperty(property);
        }

        Log.d("WebService", "invokeMethod: " + request.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // ksoap2's dotNet flag adjusts serialization for .NET services; otherwise the envelope
        // keeps its default.
        if (isDotNet) {
            envelope.dotNet = true;
        }

        envelope.setOutputSoapObject(request);

        List<HeaderProperty> headerList = new ArrayList<>();
        HeaderProperty hp = new HeaderProperty("Accept-Encoding", "gzip");
        headerList.add(hp);

        // HttpTransportSE takes its timeout in milliseconds, so 30 seconds becomes 30000.
        HttpTransportSE httpTransport = new HttpTransportSE(this.url, TIMEOUT_IN_SECONDS * 1000);

        // The SOAP action is the configured prefix plus the method name; for example, prefix "ns/"
        // and name "Login" give "ns/Login".
        MethodCallerAsync mca = new MethodCallerAsync(this, holder, httpTransport, envelope, this.action + name, headerList);
        responsePool.put(ticket, holder);

        // The thread pool executor lets several calls run at once rather than queue on AsyncTask's
        // default serial executor.
        mca.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return ticket;
    }

    /**
     * Throws TicketIsNotValidException for an unknown or already consumed ticket, and returns null
     * when nothing arrives within timeout milliseconds; timeout is unboxed, so passing null throws
     * NullPointerException.
     */
    public Container getResponse(String ticket, Long timeout) throws Exception {
        if(!responsePool.containsKey(ticket)){
            throw new TicketIsNotValidException();
        }

        ResponseHolder holder = responsePool.get(ticket);
        // Only the background task releases this permit, so acquiring it means the response has
        // been stored.
        if(holder.getIsReady().tryAcquire(timeout, TimeUnit.MILLISECONDS)){
            if(holder.getResponse() != null && holder.getResponse() instanceof Exception){
                responsePool.remove(ticket);
                throw ((Exception)holder.getResponse());
            }else{
                responsePool.remove(ticket);

                // A null response fails both instanceof tests and goes to parsObject, giving one
                // item named result with a null value.
                if(holder.getResponse() instanceof SoapObject){
                    SoapObject object = (SoapObject) holder.getResponse();

                    return parsSoapObject(object);
                }else if(holder.getResponse() instanceof SoapPrimitive){
                    SoapPrimitive primitive = (SoapPrimitive) holder.getResponse();

                    return parsSoapObject(primitive);
                }else{
                    return parsObject(holder.getResponse());
                }
            }
        }else{
            return null;
        }
    }

    /**
     * Wraps any value as a one-item Container under the name result.
     */
    public static Container parsObject(Object result){
        Container container = new Container();

        container.add(new Item("result", result));

        return container;
    }

    /**
     * Gives primitives the same one-item result shape as parsObject, so callers read get("result")
     * either way.
     */
    public static Container parsSoapObject(SoapPrimitive object){
        Container container = new Container();

        container.add(new Item("result", object));

        return container;
    }

    /**
     * Copies properties in order into items, recursing so nested SoapObjects become nested
     * Containers; duplicate names are kept, and name lookups then find the first. A reply holding
     * id=5 and address{city} yields [id→5, address→Container[city]]. Null input returns null, not
     * an empty Container.
     */
    public static Container parsSoapObject(SoapObject object){
        Container container = new Container();

        if(object != null){
            for(int i = 0 ; i < object.getPropertyCount(); i++){
                PropertyInfo info = new PropertyInfo();

                object.getPropertyInfo(i, info);

                if(object.getProperty(i) instanceof SoapObject){
                    container.add(new Item(info.getName(), parsSoapObject((SoapObject) object.getProperty(i))));
                }else{
                    container.add(new Item(info.getName(), object.getProperty(i)));
                }
            }
        }else{
            container = null;
        }

        return container;
    }

    /**
     * Performs one blocking SOAP call on a pool thread and reports the outcome only through its
     * holder.
     */
    private static class MethodCallerAsync extends AsyncTask{
        WebserviceCaller wsc;
        ResponseHolder holder;
        HttpTransportSE httpTransport;
        SoapSerializationEnvelope envelope;
        String action;
        List<HeaderProperty> headers;

        public MethodCallerAsync(WebserviceCaller wsc, ResponseHolder holder, HttpTransportSE httpTransport, SoapSerializationEnvelope envelope, String action, List<HeaderProperty> headers) {
            this.wsc = wsc;
            this.holder = holder;
            this.httpTransport = httpTransport;
            this.envelope = envelope;
            this.action = action;
            this.headers = headers;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                httpTransport.call(action, envelope, headers);
                holder.setResponse(envelope.getResponse());
            } catch (Exception e) {
                System.out.println("[EXCEPTION: " + action + "]");
                e.printStackTrace();
                holder.setResponse(e);
            } finally {
                // Releasing in finally wakes the waiting getResponse whether the call succeeded or
                // failed.
                holder.getIsReady().release();
            }

            return null;
        }
    }

    /**
     * One-shot handoff: response is written before the permit is released and read only after it
     * is acquired, and that release-acquire pair makes the write visible to the reading thread.
     */
    private class ResponseHolder{
        Object response;
        Semaphore isReady;

        public ResponseHolder() {
            isReady = new Semaphore(1);

            // start with no permit so getResponse waits until the call finishes
            try {
                isReady.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public Semaphore getIsReady() {
            return isReady;
        }

        public Object getResponse() {
            return response;
        }

        public void setResponse(Object response) {
            this.response = response;
        }
    }

    /**
     * Ordered list of named Items: indexes past the end give null, negative ones throw from the
     * list, and name lookups return the first match or null.
     */
    public static class Container{
        List<Item> values;

        public Container() {
            values = new ArrayList<>();
        }

        public void add(Item item){
            values.add(item);
        }

        public int getCount(){
            return values.size();
        }

        public Object get(int index){
            if(index > (values.size() - 1)){
                return null;
            }
            return values.get(index).get();
        }

        public String getString(int index){
            if(index > (values.size() - 1)){
                return null;
            }
            return values.get(index).get() == null ? null : values.get(index).get().toString();
        }

        public Object get(String field){
            for (Item item : values) {
                if(item.getName().equals(field)){
                    return (item.getValue() == null) ? null : item.get();
                }
            }
            return null;
        }

        /**
         * Casts the value, so an item holding a leaf value rather than a nested Container throws
         * ClassCastException.
         */
        public Container getContainer(int index){
            if(index > (values.size() - 1)){
                return null;
            }
            return values.get(index) == null ? null : (Container)values.get(index).get();
        }

        public Container getContainer(String field){
            for (Item item : values) {
                if(item.getName().equals(field)){
                    return (item.getValue() == null) ? null : (Container) item.get();
                }
            }
            return null;
        }

        public String getString(String field){
            for (Item item : values){
                if(item.getName().equals(field)){
                    return (item.getValue() == null) ? null : item.get().toString();
                }
            }
            return null;
        }

    }

    public static class Item{
        private String name;
        private Object value;

        public Item(String name, Object value){
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getValue() {
            return value;
        }

        /**
         * The cast is unchecked, so a wrong target type fails with ClassCastException where the
         * caller uses the result.
         */
        public <T> T get(){
            return (T)((value == null) ? null : value);
        }

        public <T> List<T> getList(){
            return (value == null) ? null : (List<T>)value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    public class TicketIsNotValidException extends Exception{

    }
}
