/*
 * Downloads a page as text and pulls one stream address out of it with regular expressions,
 * handing the result to an IxvaRiaSupportedHosts.OnTaskCompleted callback. fetch sends the
 * request, picks an extractor by looking for a substring in the requested URL, and wraps a found
 * address in a single model labelled "Normal". The extractors are static helpers that return their
 * first match or null, so each response ends in one callback: onTaskCompleted with a one-item
 * list, or onError. parseVideo and getEvalCode form a separate path that unpacks the script after
 * an eval call before searching it.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.JSUnpacker;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class BaseVed2IxvaRia {

    /**
     * Returns at once; the request runs asynchronously and the result arrives only through
     * onTaskCompleted. The url both addresses the request and, captured by the listener, selects
     * the extractor.
     */
    public static void fetch(String url, IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted) {
        Timber.i(url);
        // Sends a desktop Chrome User-Agent in place of the library's default one; the body is
        // read as a plain string for the regex extractors.
        AndroidNetworking.get(url)
                .setUserAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36")
                .build().getAsString(new StringRequestListener() {
            // Branches are tested in order and the first substring found wins, so a URL containing
            // both "vidspeed" and "anafast" takes the vidspeed path; vadbom, vidoba and anavidz
            // share the mp4 extractor, anafast uses the looser m3u8 one, and vidspeed and every
            // other URL use the file: m3u8 one.
            @Override
            public void onResponse(String response) {
                // Every branch adds its model only when a source was found, so a page with no
                // match ends in onError, as a network failure does.
                if (url.contains("vidspeed")) {
                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                    String src = getSrcm3u8(response);
                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                    ixvaRiaSupportedHostsModel.setQuality("Normal");
                    ixvaRiaSupportedHostsModel.setUrl(src);
                    if (src != null) {
                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                    }
                    if (ixvaRiaSupportedHostsModels.isEmpty()) {
                        onTaskCompleted.onError();
                    } else {
                        onTaskCompleted.onTaskCompleted(ixvaRiaSupportedHostsModels, false);
                    }
                } else if (url.contains("vadbom")) {
                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                    // Only an address quoted after file: and ending in mp4 is accepted, so a page
                    // offering just an m3u8 playlist gives null here and ends in onError.
                    String src = getSrcMp4(response);
                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                    ixvaRiaSupportedHostsModel.setQuality("Normal");
                    ixvaRiaSupportedHostsModel.setUrl(src);
                    if (src != null) {
                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                    }
                    if (ixvaRiaSupportedHostsModels.isEmpty()) {
                        onTaskCompleted.onError();
                    } else {
                        onTaskCompleted.onTaskCompleted(ixvaRiaSupportedHostsModels, false);
                    }
                } else if (url.contains("anafast")) {
                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                    // Unlike the other branches this needs no file: key; the first quote-free
                    // stretch anywhere in the page that ends in m3u8 is taken.
                    String src = getSrcm3u8Vox(response);
                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                    ixvaRiaSupportedHostsModel.setQuality("Normal");
                    ixvaRiaSupportedHostsModel.setUrl(src);
                    if (src != null) {
                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                    }
                    if (ixvaRiaSupportedHostsModels.isEmpty()) {
                        onTaskCompleted.onError();
                    } else {
                        onTaskCompleted.onTaskCompleted(ixvaRiaSupportedHostsModels, false);
                    }
                } else if (url.contains("vidoba")) {
                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                    String src = getSrcMp4(response);
                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                    ixvaRiaSupportedHostsModel.setQuality("Normal");
                    ixvaRiaSupportedHostsModel.setUrl(src);
                    if (src != null) {
                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                    }
                    if (ixvaRiaSupportedHostsModels.isEmpty()) {
                        onTaskCompleted.onError();
                    } else {
                        onTaskCompleted.onTaskCompleted(ixvaRiaSupportedHostsModels, false);
                    }
                } else if (url.contains("anavidz")) {
                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                    String src = getSrcMp4(response);
                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                    ixvaRiaSupportedHostsModel.setQuality("Normal");
                    ixvaRiaSupportedHostsModel.setUrl(src);
                    if (src != null) {
                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                    }
                    if (ixvaRiaSupportedHostsModels.isEmpty()) {
                        onTaskCompleted.onError();
                    } else {
                        onTaskCompleted.onTaskCompleted(ixvaRiaSupportedHostsModels, false);
                    }
                } else {
                    ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                    // A host not named above still succeeds if its page has a quoted file: value
                    // ending in m3u8.
                    String src = getSrcm3u8(response);
                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                    ixvaRiaSupportedHostsModel.setQuality("Normal");
                    ixvaRiaSupportedHostsModel.setUrl(src);
                    if (src != null) {
                        ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                    }
                    if (ixvaRiaSupportedHostsModels.isEmpty()) {
                        onTaskCompleted.onError();
                    } else {
                        onTaskCompleted.onTaskCompleted(ixvaRiaSupportedHostsModels, false);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // The ANError itself is not passed on, since onError takes no arguments.
                onTaskCompleted.onError();
            }
        });

    }

    private static String getSrcm3u8Vox(String code) {
        Pattern pattern = Pattern.compile("(?:[^\\\\\"]|\\\\\\\\|\\\\\")*.m3u8", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }


    private static String getSrcm3u8(String code) {
        Pattern pattern = Pattern.compile("file:\\s*\"((?:\\\\.|[^\"\\\\])*.m3u8)\"", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    private static String getSrcMp4(String code) {
        Pattern pattern = Pattern.compile("file:\\s*\"((?:\\\\.|[^\"\\\\])*.mp4)\"", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Takes the eval line from the page and, only when JSUnpacker reports it as packed, unpacks it
     * and applies the file: m3u8 extractor to the result. A non-empty address goes through
     * Utils.putModel with quality "Normal"; the list is returned only if that call left it
     * non-empty, otherwise null, so callers must check for null rather than for an empty list.
     */
    private static ArrayList<IxvaRiaSupportedHostsModel> parseVideo(String response) {
        JSUnpacker unpacker = new JSUnpacker(getEvalCode(response));
        String src;
        if (unpacker.detect()) {
            src = getSrcm3u8(unpacker.unpack());
            if (src != null && src.length() > 0) {
                ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                Utils.putModel(src, "Normal", ixvaRiaSupportedHostsModels);
                if (!ixvaRiaSupportedHostsModels.isEmpty()) {
                    return ixvaRiaSupportedHostsModels;
                }
            }
        }
        return null;
    }

    /**
     * The parentheses in the pattern form a capture group, not literal brackets, and the dot stops
     * at a line break, so the result runs from the first occurrence of the letters eval, even
     * inside a longer word, to the end of that line. For x=1;eval(f(a));y=2 it returns
     * eval(f(a));y=2, and a page without those letters gives null.
     */
    private static String getEvalCode(String html) {
        Pattern pack = Pattern.compile("eval(.*)", Pattern.MULTILINE);
        Matcher matcher = pack.matcher(html);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }
}
