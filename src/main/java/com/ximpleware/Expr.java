/*
 * Declares the abstract evaluation methods, each taking a VTDNav, along with flag queries and
 * int-parameter hooks; CachedExpr wraps an instance and forwards to it. g and h default to doing
 * nothing.
 */
package com.ximpleware;

public abstract class Expr {
     public void g(){}

     public void h(){}
    
    public abstract boolean a(VTDNav vn);
    
    public abstract double b(VTDNav vn);
    
    public abstract boolean b();
    
    public abstract boolean a();
    
    public abstract boolean c();
    
    public abstract boolean d();
    
    public abstract String d(VTDNav vn);

    /**
     * This is the only method here declared to throw NavException and XPathEvalException;
     * CachedExpr reads it until it returns -1.
     */
    public abstract int c(VTDNav vn)throws NavException,XPathEvalException;
    
    public abstract void e(VTDNav vn);
    
    public abstract boolean e(); 
    
    public abstract void a(int i); 
    
    public abstract void b(int i); 
    
    public abstract int c(int i);
    
    public abstract boolean f();

    public abstract String toString();
}
