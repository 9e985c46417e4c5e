/*
 * Empty class that declares no fields or methods and holds no data.
 */
package com.up72.publicpile.route.model;

public class SDKMapPointModel {
}
