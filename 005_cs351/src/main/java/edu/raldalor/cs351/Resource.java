package edu.raldalor.cs351;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A resource identified by a URI, which can be stored in at most one {@link Table}.
 *
 */
public abstract class Resource {
	public final URI uri;

	/**
	 * Creates a resource with the given URI.
	 * 
	 * @param u is not null
	 */
	public Resource(URI u) {
		uri = u;
	}
	

	/**
	 * Creates a resource with the given URI.
	 * 
	 * @param s the URI of the resource
	 * @throws URISyntaxException if the URI is malformed
	 */
	public Resource(String s) throws URISyntaxException {
		this(new URI(s));
	}
	
	public String toString() {
		return "<" + uri + ">";
	}
	
	private Resource next;
	private Table table;
	
	/**
	 * Represents a hashed set of resources.
	 */
	public static class Table extends AbstractSet<Resource> {
		private final static int DEFAULT_SIZE = 7;
		
		private Resource[] table = new Resource[DEFAULT_SIZE];
		private int size;
		private int version;
		
		private static boolean doReport = true;
		
		private int hash(URI u) {
			int h = u.hashCode();
			int n = this.table.length;
			h %= n;
			if (h < 0) h += n;
			return h;
		}
		
		private boolean report(String s) { 
			if (doReport) System.out.println("Invariant error: " + s); 
			return false; 
		}
		
		private boolean wellFormed() {
			int count = 0;
			if (table == null) return report("null table");
			if (size > table.length) return report("table too full");
			int n = table.length;
			for (int i=0; i < n; ++i) {
				for (Resource o = table[i]; o != null; o = o.next) {
					if (o.uri == null) return report("null URI in table");
					if (o.table != this) return report("table field is wrong for " + o);
					int h = o.uri.hashCode() % n;
					if (h < 0) h = n + h;
					if (h != i) return report("object " + o + " in wrong bucket: " + i);
					++count;
					if (count > size) return report("encountered more than " + size + " objects");
					for (Resource p = table[i]; p != o; p = p.next) {
						if (p.uri.equals(o.uri)) return report("duplicate object for " + p.uri);
					}
				}
			}
			if (count != size) return report("encountered fewer than " + size + " objects.");
			
			return true;
		}
		
		public Table() {
			assert wellFormed() : "invariant broken at end of constructor";
		}

		@Override
		public int size() {
			assert wellFormed() : "invariant broken in size()";
			return size;
		}

		public Resource get(URI u) {
			assert wellFormed() : "invariant broken at start of get()";
			
			if (u == null) return null;
			
			int i = hash(u);
			
			for (Resource o = table[i]; o != null; o = o.next) {
				if (o.uri.hashCode() == u.hashCode()) {//If the hashcodes are not equal, it cannot be equal
					if (o.uri.equals(u)) return o;
				}
			}
			
			return null;
		}
		
		private void rehash() {
			Resource[] old = this.table;
			this.table = new Resource[this.size*2];
			for (Resource o : old) {
				while (o != null) {
					Resource n = o.next;
					int index = hash(o.uri);
					o.next = this.table[index];
					this.table[index] = o;
					o = n;
				}
			}
		}
		
		@Override
		public boolean contains(Object x) {
			assert wellFormed() : "invariant broken at start of contains()";
			
			if (!(x instanceof Resource)) return false;
			
			return x.equals(get(((Resource) x).uri));
		}
		
		/**
		 * Add the given resource to the set.
		 * We are allowed to add a resource object that is identical
		 * (same URI) as another element in the set by removing the
		 * former.
		 * But you cannot add such an object if it has been added
		 * already somewhere else.
		 * You cannot add a resource with a null URI.
		 * It is idempotent to add the same resource to the same table
		 * twice.
		 * @param o resource to be added
		 * @return true if a resource was added, false if not.
		 * It is not considered to be added if o has been added already,
		 * or if the set has contained an element identical with o.
		 * @throws IllegalArgumentException if o is null, or o does not have a URI, or
		 * already been added to a table.  
		 */
		@Override
		public boolean add(Resource o) {
			assert wellFormed() : "invariant broken at start of add()";
			if (o == null) throw new IllegalArgumentException("cannot add null");
			if (o.uri == null) throw new IllegalArgumentException("cannot add resource with null URI");
			
			Resource other = get(o.uri);
			if (other == o) return false;
			if (o.table != null) throw new IllegalArgumentException("Already added somewhere else");
			if (o.uri == null) throw new IllegalArgumentException("Null URI not allowed");
			
			if (other != null) remove(other);
			int i = hash(o.uri);
			o.next = this.table[i];
			this.table[i] = o;
			o.table = this;
			++this.size;
			++this.version;
			
			if (this.size > this.table.length) rehash();
			
			assert wellFormed() : "invariant broken at end of add()";
			
			if (other == null) return true;
			return false;
		}

		@Override
		public boolean remove(Object x) {
			assert wellFormed() : "invariant broken at start of remove()";
			
			if (!(x instanceof Resource)) return false;
			Resource o = (Resource) x;
			if (o.uri == null) return false;
			boolean result = false;
			
			int i = hash(o.uri);
			if (this.table[i] == null) return false;
			
			if (!this.table[i].equals(o)) {
				Resource pre = this.table[i];
				Resource cur = pre.next;
				while (cur != null) {
					if (cur.equals(o)) {
						pre.next = cur.next;
						cur.next = null;
						cur.table = null;
						result = true;
						break;
					}
					pre = cur;
					cur = cur.next;
				}
				
			} else {
				Resource other = this.table[i];
				this.table[i] = other.next;
				other.next = null;
				other.table = null;
				result = true;
			}
			
			if (result) { --this.size;++this.version; }
			assert wellFormed() : "invariant broken at end of remove()";
			return result;
		}

		@Override
		public void clear() {
			assert wellFormed() : "invariant broken at start of clear()";
			if (this.size == 0) return;
			Resource[] old = this.table;
			this.table = new Resource[DEFAULT_SIZE];
			for (Resource o : old) {
				while (o != null) {
					Resource n = o.next;
					o.next = null;
					o.table = null;
					o = n;
				}
			}
			this.size = 0;
			++this.version;
			assert wellFormed() : "invariant broken at end of clear()";
		}
		
		@Override
		public Iterator<Resource> iterator() {
			assert wellFormed() : "invariant broken in iterator()";
			
			return new MyIterator();
		}
		
		/**
		 * Iterates over the resources bucket by bucket; the last returned
		 * element may be removed through the iterator.
		 */
		private class MyIterator implements Iterator<Resource> {
			private int nextIndex;
			private Resource current;
			private Resource next;
			private int myVersion;
			
			private boolean wellFormed() {
				if (!Table.this.wellFormed()) return false;
				
				if (Table.this.version != myVersion) return true;// After stale, nothing matters
				
				if (this.nextIndex == Table.this.table.length) {
					if (this.next != null) return report("not any more at end");
				} else {
					if (this.nextIndex < 0 || this.nextIndex >= Table.this.table.length) {return report("tableIndex bad: " + this.nextIndex);}
					if (this.next == null) return report("next is null but not at end");
					Resource o = Table.this.table[nextIndex];
					while (o != null && o != this.next) o = o.next;
					if (o != this.next) return report("next cannot be fiund at index " + nextIndex);
				}
				
				if (this.current != this.next) {
					int currentIndex = this.nextIndex;
					if (this.next == null || Table.this.table[nextIndex] == this.next) {
						while (--currentIndex >= 0) {
							if (Table.this.table[currentIndex] != null) break;
						}
					}
					if (currentIndex < 0) return report("nothing before next");
					Resource o = Table.this.table[currentIndex];
					while (o.next != null && o.next != this.next) o = o.next;
					if (this.current != o) return report("current isn't just before next");
				}
				
				return true;
			}
			
			private void moveNextIndex() {
				while (++nextIndex < Table.this.table.length) {
					if (Table.this.table[nextIndex] != null) {
						this.next = Table.this.table[nextIndex];
						break;
					}
				}
			}
			
			MyIterator() {
				this.myVersion = Table.this.version;
				this.nextIndex = -1;
				moveNextIndex();
				this.current = this.next;
				
				assert wellFormed() : "invariant broken in constructor";
			}

			private void checkVersion() {
				if (Table.this.version != this.myVersion) throw new ConcurrentModificationException("stale");
			}
			
			
			
			@Override
			public boolean hasNext() {
				assert wellFormed() : "invariant broken at start of hasNext()";
				checkVersion();
				if (this.next != null) return true;
				return false;
			}

			@Override
			public Resource next() {
				assert wellFormed() : "invariant broken at start of next()";
				if (!hasNext()) throw new NoSuchElementException("no more");
				
				this.current = this.next;
				
				this.next = this.current.next;
				if (this.next == null) {
					moveNextIndex();
				}
				
				assert wellFormed() : "invariant broken at end of next()";
				return this.current;
			}
			
			@Override
			public void remove() {
				assert wellFormed() : "invariant broken at start of remove()";
				checkVersion();
				if (this.current == this.next) throw new IllegalStateException("nothing to remove");
				Table.this.remove(this.current);
				this.current = this.next;
				this.myVersion = Table.this.version;
				assert wellFormed() : "invariant broken at end of remove()";
			}
		}
		
	}
}
