/*
 * Fetches a page and turns the video links in it into quality-labelled entries, handed to the
 * callback as a sorted list through onTaskCompleted, or through onError when the page fails or, on
 * the player path, nothing is found. A URL containing one of three marker substrings takes a
 * two-stage path: slugs and content URLs are paired from the page, each pair builds a player
 * address, and all player pages are fetched in parallel into one shared list. An atomic counter
 * lets only the callback that brings it to zero report. Any other URL is parsed in one pass for
 * three kinds of markup.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts;
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel;
import com.ixvaria.easyplexsupportedhosts.Utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only the static fetch entry point; no state lives between calls, so each fetch builds its
 * own list and counter.
 */
public class FileRIOIxvaRia {

    /**
     * Starts the page request and returns at once; results come later through onTaskCompleted with
     * the sorted list and true, or through onError. The url decides both what is fetched and which
     * parsing branch runs, so it must carry a marker substring for the two-stage player lookup to
     * happen.
     */
    public static void fetch(final String url, final IxvaRiaSupportedHosts.OnTaskCompleted onTaskCompleted){

        // Every parsing step below runs inside this listener, so nothing is parsed until the page
        // response arrives.
        AndroidNetworking.get(url).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                // This one list is shared by every nested player request started below. The count
                // holds one for each request still running, plus one until all have been started;
                // whoever brings it to zero reports the whole list, once.
                final ArrayList<IxvaRiaSupportedHostsModel> ixvaRiaSupportedHostsModels = new ArrayList<>();
                // Example with two player requests: the count goes 1, 2, 3 as they start, drops to
                // 2 when the start loop's hold is released, then to 1 and 0 as the responses
                // arrive, and the response reaching 0 reports. With no request started it goes
                // straight from 1 to 0 after the loop.
                final AtomicInteger pending = new AtomicInteger(1);
                // The marker tests run in this order, and a URL containing "anim" never reaches
                // the later ones; "aniim" and "aniiim" do not contain "anim" as a run of letters,
                // so they fall through to their own branches, which repeat these same steps.
                if(url.contains("anim")){
                    // Group 1 is a container extension in all-upper or all-lower case, sitting
                    // right before the closing quote; group 2 is the slug, taken lazily up to the
                    // first following ",duration. A mixed-case extension such as Mp4 does not
                    // match.
                    Pattern slugPattern = Pattern.compile("(MOV|MP4|AVI|FLV|WMV|MPEG|MKV|ASF|RM|RMVB|VOB|TS|DAT|M3U8|M4V|mov|mp4|avi|flv|wmv|mpeg|mkv|asf|rm|rmvb|vob|ts|dat|m3u8|m4v)\",slug:\"(.*?)\",duration",Pattern.MULTILINE);
                    final Matcher slugMatcher = slugPattern.matcher(response);
                    // Group 1 is each contenturl value up to the next quote; the text must read
                    // contenturl, quote, colon, quote with no spaces between, or nothing is found.
                    Pattern contentUrlPattern = Pattern.compile("contenturl\":\"(.*?)\"",Pattern.MULTILINE);
                    final Matcher contentUrlMatcher = contentUrlPattern.matcher(response);
                    // The single & evaluates both find calls on every pass, so the nth slug is
                    // always paired with the nth content URL; the loop stops at the first pass
                    // where either runs out, so three slugs and two content URLs give two pairs.
                    while (slugMatcher.find() & contentUrlMatcher.find()){
                            //Get urldomain spot
                            Pattern urldomain = Pattern.compile("((https|http)?:\\/\\/(([a-z0-9]+[.])([a-z0-9]+[.])([a-z0-9]+[\\/])))",Pattern.MULTILINE);
                            // Group 1 is an optional scheme, then colon and two slashes, then
                            // exactly three lowercase letter-or-digit labels, the first two closed
                            // by a dot and the last by a slash. A host of two or four labels, or
                            // one with a hyphen or capital letter, cannot match right after the
                            // slashes, so that pair starts no player request.
                            final Matcher domainMatcher = urldomain.matcher(contentUrlMatcher.group(1));
                            // Each match starts its own player request, so a content URL holding
                            // two matching prefixes sends two requests for the same slug.
                            while (domainMatcher.find()){

                                // The matched prefix already ends in a slash, so for slug xyz the
                                // address is that prefix followed by player/xyz.
                                final String playerUrl = domainMatcher.group(1) + "player/" + slugMatcher.group(2);

                                    // The count must rise before the request is sent: raised
                                    // after, a fast response could decrement first, and with only
                                    // the start hold of 1 in the count that response would take it
                                    // to 0 and report while later pairs are still to come.
                                    pending.incrementAndGet();
                                    AndroidNetworking.get(playerUrl).build().getAsString(new StringRequestListener() {
                                        @Override

                                        public void onResponse(String playerResponse) {
                                            // Group 1 is a quoted src value, backslash escapes
                                            // allowed, ending in any one character and mp4; group
                                            // 2 is whatever follows the closing quote and the word
                                            // size, up to the first >. For src="v/a.mp4"
                                            // size="720">, group 1 is v/a.mp4 and group 2 is
                                            // ="720".
                                            Pattern sourcePattern = Pattern.compile("src=\\s*\"((?:\\\\.|[^\"\\\\])*.mp4)\" size(.*?|)>",Pattern.MULTILINE);
                                            final Matcher sourceMatcher = sourcePattern.matcher(playerResponse);
                                            while (sourceMatcher.find()){
                                                // The five size tests are separate ifs, so a size
                                                // text naming two heights adds one entry per height
                                                // with the same URL, and one with none of these
                                                // numbers adds nothing. Entries go into the list
                                                // shared by every player callback of this fetch.
                                                if(sourceMatcher.group(2).contains("1080")){
                                                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                                    ixvaRiaSupportedHostsModel.setQuality("1080p");
                                                    ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                                    ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                                }
                                                if(sourceMatcher.group(2).contains("720")){
                                                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                                    ixvaRiaSupportedHostsModel.setQuality("720p");
                                                    ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                                    ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                                }
                                                if(sourceMatcher.group(2).contains("480")){
                                                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                                    ixvaRiaSupportedHostsModel.setQuality("480p");
                                                    ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                                    ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                                }
                                                if(sourceMatcher.group(2).contains("360")){
                                                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                                    ixvaRiaSupportedHostsModel.setQuality("360p");
                                                    ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                                    ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                                }
                                                if(sourceMatcher.group(2).contains("240")){
                                                    IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                                    ixvaRiaSupportedHostsModel.setQuality("240p");
                                                    ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                                    ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                                }

                                            }
                                            // Only the last player response to finish reports
                                            // the shared list. An empty list ends in onError, not
                                            // in an empty success.
                                            if (pending.decrementAndGet() > 0) {
                                                // Another player response or the start loop's hold
                                                // is still outstanding; what this page added stays
                                                // in the list for whichever callback reports last.
                                                return;
                                            }
                                            if(!ixvaRiaSupportedHostsModels.isEmpty()) {

                                                onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                                            }
                                            else{
                                                // Failed player pages arrive here as empty
                                                // responses, so the caller gets the same onError
                                                // whether the pages failed or simply held no
                                                // matching sources.
                                                onTaskCompleted.onError();
                                            }

                                        }


                                        @Override
                                        public void onError(ANError anError) {
                                            // A failed player page adds no link but still counts as finished.
                                            onResponse("");
                                        }
                                    });

                            }
                        }
                    // Releases the hold taken while the player requests were started. With none
                    // started, or all of them already finished, this reports.
                    if (pending.decrementAndGet() == 0) {
                        if (!ixvaRiaSupportedHostsModels.isEmpty()) {
                            onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                        } else {
                            onTaskCompleted.onError();
                        }
                    }

                }else if(url.contains("aniim")){
                    // Same steps as the first branch, for URLs containing "aniim": patterns,
                    // pairing, player address and counter work alike, so a change to the parsing
                    // in one branch has to be made in all three for them to behave the same.
                    Pattern slugPattern = Pattern.compile("(MOV|MP4|AVI|FLV|WMV|MPEG|MKV|ASF|RM|RMVB|VOB|TS|DAT|M3U8|M4V|mov|mp4|avi|flv|wmv|mpeg|mkv|asf|rm|rmvb|vob|ts|dat|m3u8|m4v)\",slug:\"(.*?)\",duration",Pattern.MULTILINE);
                    final Matcher slugMatcher = slugPattern.matcher(response);
                    Pattern contentUrlPattern = Pattern.compile("contenturl\":\"(.*?)\"",Pattern.MULTILINE);
                    final Matcher contentUrlMatcher = contentUrlPattern.matcher(response);
                    // Both finds run on each pass, pairing slugs and content URLs by their order
                    // of appearance in the page.
                    while (slugMatcher.find() & contentUrlMatcher.find()){
                        //Get urldomain spot
                        Pattern urldomain = Pattern.compile("((https|http)?:\\/\\/(([a-z0-9]+[.])([a-z0-9]+[.])([a-z0-9]+[\\/])))",Pattern.MULTILINE);
                        // A content URL whose host is not exactly three lowercase labels gives no
                        // match here, so its pair starts no request and adds nothing.
                        final Matcher domainMatcher = urldomain.matcher(contentUrlMatcher.group(1));
                        while (domainMatcher.find()){

                            final String playerUrl = domainMatcher.group(1) + "player/" + slugMatcher.group(2);

                            // Raised before sending, so this request's own decrement cannot bring
                            // the count to zero while the start hold is still held or other
                            // requests are pending.
                            pending.incrementAndGet();
                            AndroidNetworking.get(playerUrl).build().getAsString(new StringRequestListener() {
                                @Override

                                public void onResponse(String playerResponse) {
                                    // Only src values ending in mp4 and followed by a size word
                                    // are read from the player page; other source forms add
                                    // nothing.
                                    Pattern sourcePattern = Pattern.compile("src=\\s*\"((?:\\\\.|[^\"\\\\])*.mp4)\" size(.*?|)>",Pattern.MULTILINE);
                                    final Matcher sourceMatcher = sourcePattern.matcher(playerResponse);
                                    // Each matching source is checked against the five heights;
                                    // the URL kept is group 1 exactly as written, backslash
                                    // sequences included.
                                    while (sourceMatcher.find()){
                                        if(sourceMatcher.group(2).contains("1080")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("1080p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                        }
                                        if(sourceMatcher.group(2).contains("720")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("720p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                        }
                                        if(sourceMatcher.group(2).contains("480")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("480p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                        }
                                        if(sourceMatcher.group(2).contains("360")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("360p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                        }
                                        if(sourceMatcher.group(2).contains("240")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("240p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                        }

                                    }
                                    // Reports the list shared across all player responses once,
                                    // after the last one. An empty list calls onError.
                                    if (pending.decrementAndGet() > 0) {
                                        // Not last yet; the count still holds units for pending
                                        // responses or for the start loop.
                                        return;
                                    }
                                    if(!ixvaRiaSupportedHostsModels.isEmpty()) {

                                        onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                                    }
                                    else{
                                        onTaskCompleted.onError();
                                    }

                                }


                                @Override
                                public void onError(ANError anError) {
                                    // A failed player page adds no link but still counts as finished.
                                    onResponse("");
                                }
                            });

                        }
                    }
                    // Releases the hold taken while the player requests were started. With none
                    // started, or all of them already finished, this reports.
                    if (pending.decrementAndGet() == 0) {
                        if (!ixvaRiaSupportedHostsModels.isEmpty()) {
                            onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                        } else {
                            onTaskCompleted.onError();
                        }
                    }

                }

                else if(url.contains("aniiim")){
                    // Reached by URLs containing "aniiim" and neither earlier marker; the steps
                    // repeat the first branch, including the shared list and counter.
                    Pattern slugPattern = Pattern.compile("(MOV|MP4|AVI|FLV|WMV|MPEG|MKV|ASF|RM|RMVB|VOB|TS|DAT|M3U8|M4V|mov|mp4|avi|flv|wmv|mpeg|mkv|asf|rm|rmvb|vob|ts|dat|m3u8|m4v)\",slug:\"(.*?)\",duration",Pattern.MULTILINE);
                    final Matcher slugMatcher = slugPattern.matcher(response);
                    Pattern contentUrlPattern = Pattern.compile("contenturl\":\"(.*?)\"",Pattern.MULTILINE);
                    final Matcher contentUrlMatcher = contentUrlPattern.matcher(response);
                    // Because of the single &, a page holding more slugs than content URLs leaves
                    // the extra slugs unused, and extra content URLs are likewise dropped.
                    while (slugMatcher.find() & contentUrlMatcher.find()){
                        //Get urldomain spot
                        Pattern urldomain = Pattern.compile("((https|http)?:\\/\\/(([a-z0-9]+[.])([a-z0-9]+[.])([a-z0-9]+[\\/])))",Pattern.MULTILINE);
                        final Matcher domainMatcher = urldomain.matcher(contentUrlMatcher.group(1));
                        while (domainMatcher.find()){

                            final String playerUrl = domainMatcher.group(1) + "player/" + slugMatcher.group(2);

                            // One unit per request, matched by exactly one decrement in
                            // onResponse, which onError also reaches.
                            pending.incrementAndGet();
                            AndroidNetworking.get(playerUrl).build().getAsString(new StringRequestListener() {
                                @Override

                                public void onResponse(String playerResponse) {
                                    // Same mp4 source pattern as the other branches; group 2, the
                                    // text after size up to >, is what the height tests below
                                    // search.
                                    Pattern sourcePattern = Pattern.compile("src=\\s*\"((?:\\\\.|[^\"\\\\])*.mp4)\" size(.*?|)>",Pattern.MULTILINE);
                                    final Matcher sourceMatcher = sourcePattern.matcher(playerResponse);
                                    while (sourceMatcher.find()){
                                        if(sourceMatcher.group(2).contains("1080")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("1080p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                        }
                                        if(sourceMatcher.group(2).contains("720")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("720p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                                        }
                                        if(sourceMatcher.group(2).contains("480")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("480p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                        }
                                        if(sourceMatcher.group(2).contains("360")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("360p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                        }
                                        // 240 is the last height tested; sizes such as 144 or 2160
                                        // match none of the five tests and add no entry.
                                        if(sourceMatcher.group(2).contains("240")){
                                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                                            ixvaRiaSupportedHostsModel.setQuality("240p");
                                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                                        }

                                    }
                                    // Reports the shared list after the last player response. An
                                    // empty list goes to onError.
                                    if (pending.decrementAndGet() > 0) {
                                        return;
                                    }
                                    if(!ixvaRiaSupportedHostsModels.isEmpty()) {

                                        onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                                    }
                                    else{
                                        onTaskCompleted.onError();
                                    }

                                }


                                @Override
                                public void onError(ANError anError) {
                                    // A failed player page adds no link but still counts as finished.
                                    onResponse("");
                                }
                            });

                        }
                    }
                    // Releases the hold taken while the player requests were started. With none
                    // started, or all of them already finished, this reports.
                    if (pending.decrementAndGet() == 0) {
                        if (!ixvaRiaSupportedHostsModels.isEmpty()) {
                            onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels), true);
                        } else {
                            onTaskCompleted.onError();
                        }
                    }

                }

                else {
                    // Group 1 is a quoted string just before "><quality>, where quotes end it and
                    // a backslash is accepted only when followed by one character and mp4; group 2
                    // is the text from <quality> up to </resolution> and must end on the same
                    // line, since . does not match a line break here.
                    Pattern qualityTagPattern = Pattern.compile("\"((?:\\\\.mp4|[^\"\\\\])*)\"><quality>(.*?|)<\\/resolution>", Pattern.MULTILINE);
                    final Matcher qualityTagMatcher = qualityTagPattern.matcher(response);

                    // Group 1 is the src value of a source tag; group 2 is everything after it up
                    // to the self-closing />, which is where the size attribute is looked for. A
                    // tag closed with a plain > is not matched.
                    Pattern sourcePattern = Pattern.compile("<source src=\"(.*?)\"(.*?)\\/>", Pattern.MULTILINE);
                    final Matcher sourceMatcher = sourcePattern.matcher(response);

                    // Matches file: on one line, takes group 2 as the first quoted value there,
                    // requires quote, comma and a bare \n right after it, then takes group 4 as
                    // the first quoted value on the next line. For file: "v/x.m3u8", followed by a
                    // line label: "720", group 2 is v/x.m3u8 and group 4 is 720; a \r\n line
                    // ending does not match.
                    Pattern filePattern = Pattern.compile("file:(.*?)\"(.*?)\",\n(.*?)\"(.*?)\"", Pattern.MULTILINE);
                    final Matcher fileMatcher = filePattern.matcher(response);

                    //Quality tags
                    while (qualityTagMatcher.find()) {
                        // Each height test also needs group 1 to contain mp4, and the p suffix is
                        // part of the test, so a quality text reading 720 without p adds nothing.
                        if (qualityTagMatcher.group(2).contains("1080p") & qualityTagMatcher.group(1).contains("mp4")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("1080p");
                            ixvaRiaSupportedHostsModel.setUrl(qualityTagMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                        if (qualityTagMatcher.group(2).contains("720p") & qualityTagMatcher.group(1).contains("mp4")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("720p");
                            ixvaRiaSupportedHostsModel.setUrl(qualityTagMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }
                        if (qualityTagMatcher.group(2).contains("480p") & qualityTagMatcher.group(1).contains("mp4")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("480p");
                            ixvaRiaSupportedHostsModel.setUrl(qualityTagMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                        if (qualityTagMatcher.group(2).contains("360p") & qualityTagMatcher.group(1).contains("mp4")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("360p");
                            ixvaRiaSupportedHostsModel.setUrl(qualityTagMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                        if (qualityTagMatcher.group(2).contains("240p") & qualityTagMatcher.group(1).contains("mp4")) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("240p");
                            ixvaRiaSupportedHostsModel.setUrl(qualityTagMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                    }
                    //HLS file entries
                    while (fileMatcher.find()) {

                        // Here group 2 must contain .m3u8 and group 4 is tested for the bare
                        // number, so 720 without a p suffix is enough; each test is a separate if.
                        if ((fileMatcher.group(4).contains("1080")) & (fileMatcher.group(2).contains(".m3u8"))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("1080p");
                            ixvaRiaSupportedHostsModel.setUrl(fileMatcher.group(2));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                        if ((fileMatcher.group(4).contains("720")) & (fileMatcher.group(2).contains(".m3u8"))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("720p");
                            ixvaRiaSupportedHostsModel.setUrl(fileMatcher.group(2));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }

                        if ((fileMatcher.group(4).contains("480")) & (fileMatcher.group(2).contains(".m3u8"))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("480p");
                            ixvaRiaSupportedHostsModel.setUrl(fileMatcher.group(2));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }

                        if ((fileMatcher.group(4).contains("360")) & (fileMatcher.group(2).contains(".m3u8"))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("360p");
                            ixvaRiaSupportedHostsModel.setUrl(fileMatcher.group(2));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }

                        if ((fileMatcher.group(4).contains("240")) & (fileMatcher.group(2).contains(".m3u8"))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("240p");
                            ixvaRiaSupportedHostsModel.setUrl(fileMatcher.group(2));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);
                        }
                    }

                    //Source
                    while (sourceMatcher.find()) {
                        // The size must appear exactly as size="1080" with double quotes and no
                        // spaces; size='1080' or size = "1080" adds nothing.
                        if ((sourceMatcher.group(2).contains("size=\"1080\""))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("1080p");
                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);


                        }
                        if ((sourceMatcher.group(2).contains("size=\"720\""))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("720p");
                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                        if ((sourceMatcher.group(2).contains("size=\"480\""))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("480p");
                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                        if ((sourceMatcher.group(2).contains("size=\"360\""))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("360p");
                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                        if ((sourceMatcher.group(2).contains("size=\"240\""))) {
                            IxvaRiaSupportedHostsModel ixvaRiaSupportedHostsModel = new IxvaRiaSupportedHostsModel();
                            ixvaRiaSupportedHostsModel.setQuality("240p");
                            ixvaRiaSupportedHostsModel.setUrl(sourceMatcher.group(1));
                            ixvaRiaSupportedHostsModels.add(ixvaRiaSupportedHostsModel);

                        }
                    }
                    // Entries are appended in the order quality tags, file entries, source tags
                    // before sorting. This branch reports success even when nothing matched, so
                    // the caller can receive an empty list with true here, while the player
                    // branches send onError for an empty list.
                    onTaskCompleted.onTaskCompleted(Utils.sortMe(ixvaRiaSupportedHostsModels),true);

                }
            }

            @Override
            public void onError(ANError anError) {
                // A failed page request ends the fetch with onError before any parsing, so no
                // player requests are started and no retry is made.
                onTaskCompleted.onError();
            }
        });

    }
}
