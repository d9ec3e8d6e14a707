/*
 * Empty model class; RetrofitFactory's Gson handles it through UserTypeAdapter.
 */
package com.melsavan.http.model;

public class User {
}
