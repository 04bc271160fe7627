// Stand-in for the cloud storage SDK's client, written from its callers (UploadTask, DownloadTask,
// GoodNotes): upload, mkdir, list and download over HTTP to the address in meta.txt ("cloud").
package com.baidu.b;

import com.baidu.pcs.error.PcsKnownException;
import com.baidu.pcs.http.PcsIoException;
import com.baidu.pcs.http.PcsSslSocketFactory;
import com.evrator.android.util.MainApplication;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud storage client for one access token. Every call throws PcsKnownException with the
 * server's JSON error body, or PcsIoException when the transfer fails.
 */
public class a_2 {

    private final String accessToken;

    public a_2(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Uploads a local file as remoteDir/name.
     */
    public void a(String localPath, String remoteDir, String name)
            throws PcsKnownException, PcsIoException {
        HttpPost post = new HttpPost(url("upload", remoteDir + "/" + name, ""));
        post.setEntity(new FileEntity(new File(localPath), "application/octet-stream"));
        execute(post, null);
    }

    /**
     * Creates a folder.
     */
    public void a(String dir) throws PcsKnownException, PcsIoException {
        execute(new HttpPost(url("mkdir", dir, "")), null);
    }

    /**
     * Lists a folder sorted by the given field and order, entries start to start + limit.
     *
     * @return list of b_2
     */
    public List a(String path, String by, String order, int start, int limit)
            throws PcsKnownException, PcsIoException {
        String body = execute(new HttpGet(url("list", path, "&by=" + by + "&order=" + order
                + "&limit=" + start + "-" + (start + limit))), null);
        List result = new ArrayList();
        JSONObject reply = (JSONObject) JSONValue.parse(body);
        for (Object item : (JSONArray) reply.get("list")) {
            JSONObject entry = (JSONObject) item;
            result.add(new b_2((String) entry.get("path"),
                    ((Number) entry.get("isdir")).intValue() == 1));
        }
        return result;
    }

    /**
     * Downloads remotePath into the local file localPath.
     */
    public void a(String remotePath, String localPath) throws PcsKnownException, PcsIoException {
        execute(new HttpGet(url("download", remotePath, "")), localPath);
    }

    private String url(String method, String path, String extra) throws PcsIoException {
        try {
            return MainApplication.getInstance().optMetaValue("cloud", "") + "/file?method="
                    + method + "&access_token=" + URLEncoder.encode(accessToken, "UTF-8")
                    + "&path=" + URLEncoder.encode(path, "UTF-8") + extra;
        } catch (IOException e) {
            throw new PcsIoException(e.getMessage());
        }
    }

    /**
     * Sends the request; a reply other than 200 throws its body as PcsKnownException. The reply
     * body is written to saveTo when given, else returned as text.
     */
    private String execute(HttpUriRequest request, String saveTo)
            throws PcsKnownException, PcsIoException {
        HttpClient client = PcsSslSocketFactory.createHttpClient();
        try {
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new PcsKnownException(EntityUtils.toString(entity, "UTF-8"));
            }
            if (saveTo == null) {
                return EntityUtils.toString(entity, "UTF-8");
            }
            OutputStream out = new FileOutputStream(saveTo);
            try {
                entity.writeTo(out);
            } finally {
                out.close();
            }
            return null;
        } catch (IOException e) {
            throw new PcsIoException(e.getMessage());
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
