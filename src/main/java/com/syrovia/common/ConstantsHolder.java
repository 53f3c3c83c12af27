/*
 * Declares an empty package-private class that has no members.
 */
package com.syrovia.common;

class ConstantsHolder
{
}
