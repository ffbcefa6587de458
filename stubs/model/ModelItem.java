package model;

/**
 * Stand-in for a type of an outside SDK that is not to be had; the project names it but calls no
 * member of it.
 */
public class ModelItem {
}
