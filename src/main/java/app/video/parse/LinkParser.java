/*
 * Turns a shared video page link into a direct video link and starts a download for it. ParseTask
 * runs in the background: it normalises the given VideoInfo's pageUrl, looks for a post id in the
 * fetched page and asks AppUtils for that post's video link, otherwise loads the page with Jsoup
 * into the document field and calls extractVideoUrl. Success fills tag with the link and
 * downloadUrl with a name from buildFileName, while failure sets errorMessage. onPostExecute then
 * reports the error to listener or sends a download intent to Monitor_Service_Class, so listener
 * must be a LinkInfoCallback set before execute.
 */
package app.video.parse;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;

import app.video.parse.base.AbstractParser;

import app.service.DownloadInfo;
import app.service.LinkInfoCallback;
import app.video.model.VideoInfo;

import com.crashlytics.android.Crashlytics;
import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkParser extends AbstractParser {

    /**
     * Null until ParseTask's fallback loads a page with status 200; extractVideoUrl reads it
     * without a null check, so call it only after that load.
     */
    public Document document;
    public String url = "";
    public String cleanMarker = "waterMark=0";
    /**
     * Links from AppUtils and from video or source tags get watermarkMarker replaced by
     * cleanMarker; links found by the regex or after "video_url" are left unchanged.
     */
    public String watermarkMarker = "waterMark=1";


    /**
     * Filled by the constructor only; ParseTask works on the VideoInfo passed to execute, whose
     * local variable shadows this field.
     */
    public VideoInfo info;

    /** Any URL in a page or a reply; the first one with ".mp4" in it is the video. */
    public static final Pattern URL_PATTERN = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);

    /**
     * url only feeds buildFileName through getUrl; the page that is fetched is the pageUrl of the
     * VideoInfo given to ParseTask.
     */
    public LinkParser(String url) {
        info = new VideoInfo();
        this.url = url;
    }

    public static String getUrl(LinkParser parent) {
        return parent.url;
    }

    public static boolean isVideoLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return ((url.contains("likee") && url.contains("video")))
                || url.contains("likeevideo") || url.contains("l.likee.video") ||
                url.contains("mobile.like-video");
    }

    /**
     * Only the first argument to execute is used, and its pageUrl must be non-null.
     */
    public class ParseTask extends AsyncTask<VideoInfo, Void, VideoInfo> {
        @Override
        public VideoInfo doInBackground(VideoInfo... videoInfos) {


            final VideoInfo info = videoInfos[0];
            Crashlytics.log("parseLink doInBackground start");
            // Any scheme not starting with "htt" becomes http, keeping what follows the first
            // "//"; a link with no "//" is kept whole.
            if (!info.pageUrl.startsWith("htt")) {
                String[] splittedUrl = info.pageUrl.split("//");
                info.pageUrl = "http://" + splittedUrl[splittedUrl.length > 1 ? 1 : 0];
            }
            String url = info.pageUrl;




            String postID = null;

            Crashlytics.log("New_Request_Class");

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // With these short timeouts a slow reply throws IOException, postID stays null, and
            // the Jsoup path below retries with its own 10-second timeout.
            builder.connectTimeout(3, TimeUnit.SECONDS);
            builder.writeTimeout(1, TimeUnit.SECONDS);
            builder.readTimeout(3, TimeUnit.SECONDS);

            OkHttpClient client = builder.build();



            Request.Builder requestB =
                    new Request.Builder();

            requestB.url(url);

            requestB.method("GET", null);

            String responseBody;
            try {
                Call call = client.newCall(requestB.build());


                responseBody = call.execute().body().string();
                System.out.println(responseBody);
                // The post id sits between "postid=" and the next "&"
                if (responseBody.contains("postid=") && responseBody.split("postid=")[1].contains("&")) {
                    // Example: a body holding "?postid=987&lang=en" yields "987"; only the first
                    // "postid=" counts.
                    postID = responseBody.split("postid=")[1].split("&")[0];
                    System.out.println(postID);
                }

            } catch (IOException e) {
                e.printStackTrace();

            }




            String link = null;
            if(postID!=null)
            {
                AppUtils.findPostVideoUrl(postID);
                // A null result, like a missing post id, sends control to the Jsoup fallback.
                link = AppUtils.findPostVideoUrl(postID);
            }
            if (link != null) {
                link = link.replace(watermarkMarker, cleanMarker);
                info.setTag(link);
                try {
                    // downloadUrl receives a file name, not a URL, built from this parser's url;
                    // if that throws it stays unset and no errorMessage is recorded.
                    info.setDownloadUrl(buildFileName(getUrl(LinkParser.this)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Fall back to loading the page itself
                document = null;

                Crashlytics.log("OldReq");
                try {

                    // The page is requested twice: execute checks the status, then get parses it;
                    // any status other than 200, or an IOException, leaves document null.
                    Connection connection = Jsoup.connect(info.pageUrl);


                    connection.userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21");
                    connection.timeout(10 * 1000);

                    Connection.Response response = connection.execute();
                    int statusCode = response.statusCode();
                    Log.d("TAG", " status code is: " + statusCode);


                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        Connection documentConnection = Jsoup.connect(info.pageUrl);

                        documentConnection.timeout(10 * 1000);
                        documentConnection.userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21");

                        document = documentConnection.get();

                        Log.d("Doc", document.body().html());
                    }



                } catch (IOException ex) {

                    System.out.println(" Exception " + ex);
                    ex.printStackTrace();
                }


                if (document != null) {
                    try {
                        // extractVideoUrl throws when the page has no usable link; its message
                        // becomes errorMessage and the task returns without a file name.
                        link = extractVideoUrl();
                        Log.d("parseLink", String.valueOf(link));
                        // A relative or other non-http link, such as "/v.mp4", is reported as not
                        // found, so onPostExecute takes the error branch.
                        if (link == null || (!link.startsWith("http://") && !link.startsWith("https://"))) {
                            info.errorMessage = " Video Link Not Found ";
                        } else {
                            info.setTag(link);
                        }
                    } catch (Exception ex) {
                        info.errorMessage = ex.getMessage();
                        return info;
                    }
                    try {
                        info.setDownloadUrl(buildFileName(getUrl(LinkParser.this)));
                    } catch (Exception e) {
                        // ignored
                    }
                    Crashlytics.log("parseLink doInBackground finnsh");
                } else {
                    info.errorMessage = "Can Not Connect to This Link";

                }

            }
            return info;
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so listener must already be set.
            listener.onPreLoad(null);

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(VideoInfo videoInfo) {
            super.onPostExecute(videoInfo);
            if (videoInfo.errorMessage != null) {
                Crashlytics.logException(new Exception(videoInfo.errorMessage));
                listener.onError(videoInfo);
            } else {
                // Throws ClassCastException if listener is any other ParseCallback; the cast
                // callback also supplies the service that starts the download.
                LinkInfoCallback callback = (LinkInfoCallback) listener;
                // Passes the file name and the video link, with fixed values for the other fields.
                DownloadInfo downloadInfo = new DownloadInfo("666", videoInfo.downloadUrl, "", videoInfo.tag);

                Monitor_Service_Class service = callback.service;
                Intent intent = new Intent(service, Monitor_Service_Class.class);
                intent.setAction("com.OMQ.DownloaderLikee.isdemo:action_download");
                intent.putExtra("extra_position", 12);
                intent.putExtra("extra_tag", videoInfo.tag);
                intent.putExtra("extra_app_info", downloadInfo);
                Monitor_Service_Class.startServiceCompat(service, intent);
            }
        }
    }


    /**
     * Tries three sources in order and returns the first hit: the src of the first video or source
     * element, the first URL in the HTML containing ".mp4", then the text after "video_url".
     */
    public String extractVideoUrl() {
        String video_url = null;
        // select walks elements in document order, so an img with src before the video tag is
        // skipped, not returned.
        for (Element element : document.select("[src]")) {
            if (element.tagName().equals("video")) {
                System.out.println(" content: " + element.attr("src"));
                video_url = element.attr("src").replace(watermarkMarker, cleanMarker);
                return video_url;
            } else if (element.tagName().equals("source")) {
                System.out.println(" content:source " + element.attr("src"));
                video_url = element.attr("src").replace(watermarkMarker, cleanMarker);
                return video_url;
            }
        }

        List<String> links = new ArrayList<>();

        // The pattern is case-insensitive, so "HTTPS:" and ".MP4"-free casings of the
        // scheme still match.
        Pattern urlPattern = URL_PATTERN;
        String html = document.html();
        Matcher matcher = urlPattern.matcher(html);
        while (matcher.find()) {
            int matchStart = matcher.start(0);
            int matchEnd = matcher.end(0);

            String url = html.substring(matchStart, matchEnd);

            if (url.contains(".mp4")) {
                url = url.replace("\\/", "/");
                links.add(url);

                System.out.println(url);

            }
        }

        if (links.size() > 0) {
            return links.get(0);
        }


        String strHtml = document.html();

        if (!strHtml.contains("video_url"))
            throw new NullPointerException("Can Not Get Video link");


        String link = strHtml.split("video_url")[1];
        if (link.contains(",")) {
            link = link.split(",")[0];
            if (link.length() > 3)
                link = link.substring(3, link.length() - 1);
        }

        return link.replace("\\", "");
    }


    /**
     * The same url always maps to the same name, such as "-1234567.mp4" for a negative hash; if
     * hashing throws, for instance on a null url, a ddHHmmssSS timestamp name is used.
     */
    public String buildFileName(String url) {
        String name = null;
        try {
            name = String.valueOf(md5Hash(url)) + ".mp4";
        } catch (Exception ex) {

            Date date = new Date();

            name = new SimpleDateFormat("ddHHmmssSS", Locale.US).format(date) + ".mp4";
        }
        return name;
    }

    public boolean isSupportedUrl(String url) {
        return isVideoLink(url);
    }


    /**
     * Builds the 32-character lowercase hex MD5 of the UTF-8 bytes, then returns that string's
     * hashCode, so the result is a 32-bit int that may be negative.
     */
    public static int md5Hash(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(url.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder(2 * md5.length);
            for (byte value : md5) {
                int unsigned = value & 0xFF;
                // Pads bytes below 0x10, such as 0x0a, so every byte contributes exactly two hex
                // digits.
                if (unsigned < 0x10) sb.append('0');
                sb.append(Integer.toHexString(unsigned));
            }
            return sb.toString().hashCode();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
    }
}
