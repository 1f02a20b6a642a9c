package com.ixvaria.easyplexsupportedhosts.Core;

/**
 * Response body of an ApiInterface endpoint; no member of it is read yet.
 */
public class GDrive {
}
