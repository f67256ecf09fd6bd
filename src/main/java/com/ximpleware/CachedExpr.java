/*
 * Delegates every query and hook to the wrapped Expr a and keeps evaluation results: b marks that
 * a result exists, d and e hold the number and string, and f with cursor g stores node indices for
 * replay. Once b is set, later calls reuse these values instead of evaluating a again.
 */
package com.ximpleware;

/**
 * Wraps an expression and keeps its result after the first evaluation.
 */
public class CachedExpr extends Expr{
	Expr a;
	boolean c;
	double d;
	String e;
	boolean b;
	VTDNav h;
	FastIntBuffer f;
	int g;
	public CachedExpr(Expr expr){
		this.a = expr;
		b = false;
		f = null;
		g = 0;
		h = null;
	}
	
	public boolean a(VTDNav vn) {
		if (b){
			return c;
		}else{
			c = a.a(vn);
			return c;
		}
	}

	public double b(VTDNav vn) {
		if (b){
			return d;
		}else{
			b = true;
			d = a.b(vn);
			return d;
		}
	}

	public int c(VTDNav vn)throws NavException,XPathEvalException {
		int i=-1;
		  if (!b){
			  b = true;
			  if (f == null){
				  f = new FastIntBuffer(8);
			  }
			  
			  // The first call pulls every index from the wrapped expression until it yields -1,
			  // then calls a.e(vn) on it and hands back the first stored index.
			  while ((i=a.c(vn))!=-1){
				  f.a(i);
			  }
			  a.e(vn);
			  if (f.a>0){
			      i = f.b(g);
			      vn.t(i);
			      g++;    // point to the next 
			  }
		  }else{
			  // Later calls replay the stored indices in order; once g reaches f.a, i stays -1 to
			  // mark the end.
			  if (g<f.a){
				  i = f.b(g);
				  vn.t(i);
				  g++;    // point to the next 				  
			  }
		  }
		return i;
	}

	public String d(VTDNav vn) {
		if (b){
			return e;
		}else{
			b = true;
			e = a.d(vn);
			return e;
		}
	}

	public boolean b() {
		return a.b();
	}

	public boolean a() {
		return a.a();
	}

	public boolean c() {
		return a.c();
	}

	public boolean d() {
		return a.d();
	}
	
	public boolean e(){
		return a.e();
	}
	
	public void a(int pos){
		a.a(pos);
	}
	
	public void b(int size){
		a.b(size);
	}
	
	public int c(int size){
		return a.c(size);
	}
	
	public boolean f(){
		return a.f();
	}
	public void e(final VTDNav vn) {
		// Rewinding g restarts the replay of f; b stays true, so the wrapped expression is not
		// evaluated again.
		g = 0;
		if (a!=null && vn != null){
		   a.e(vn);
		}
	}
	
	public void g(){
		a.g();
	}
	
	public void h(){
		a.h();
	}
	
	public String toString(){
		return "cached("+a.toString()+")";
	}
}
