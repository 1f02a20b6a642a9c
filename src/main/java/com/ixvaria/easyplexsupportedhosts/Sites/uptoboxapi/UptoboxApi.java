package com.ixvaria.easyplexsupportedhosts.Sites.uptoboxapi;

/**
 * Response body of an ApiInterface endpoint; no member of it is read yet.
 */
public class UptoboxApi {
}
