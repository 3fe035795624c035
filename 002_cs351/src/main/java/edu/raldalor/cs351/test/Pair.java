package edu.raldalor.cs351.test;

/**
 * A pair with two fields and get/set methods.
 *
 * @param <T> the type of the first field
 * @param <U> the type of the second field
 */
public class Pair<T,U> {

    private T fst;
    private U snd;
    
    /**
     * Construct a pair.
     * @param f first component
     * @param s second component
     */
    public Pair(T f, U s) {fst = f; snd = s;}
    
    public T getFst() {return fst;}
    public U getSnd() {return snd;}
    
    public void setFst(T newValue) {fst = newValue;}
    public void setSnd(U newValue) {snd = newValue;}
}
