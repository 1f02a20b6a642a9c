package com.ixvaria.easyplexsupportedhosts.Sites.dailymotion;

/**
 * Response body of an ApiInterface endpoint; no member of it is read yet.
 */
public class Qualities {
}
