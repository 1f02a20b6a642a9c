package com.ixvaria.easyplexsupportedhosts.Sites;

/**
 * Response body of an ApiInterface endpoint; no member of it is read yet.
 */
public class Hxfile {
}
