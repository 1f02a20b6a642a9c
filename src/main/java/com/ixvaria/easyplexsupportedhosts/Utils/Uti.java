package com.ixvaria.easyplexsupportedhosts.Utils;

/**
 * Response body of an ApiInterface endpoint; no member of it is read yet.
 */
public class Uti {
}
