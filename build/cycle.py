#!/usr/bin/env python3
"""For progress only: the dependency cycle around EvrorelApplication and what it needs, from
imports and same-package names (build/report/cycle.txt, closure.txt), and the closure files not
yet built with their own errors from the last report.py run (closure-errs.tsv: part, file, own
errors, all errors; "own" leaves out javac's cascades from classes that exist but don't build yet).
Usage: python3 build/cycle.py (after build/report.py)"""
import collections, os, re, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__))); src=root+'/src/main/java'
left={l.strip() for l in open(root+'/build/left-out.txt') if l.strip() and not l.startswith('#')}
files={}
for d,_,fs in os.walk(src):
    for f in fs:
        if f.endswith(('.java','.kt')):
            p=os.path.relpath(os.path.join(d,f),src)
            if p in left: continue
            files[p]=open(os.path.join(d,f),encoding='utf-8',errors='ignore').read()
# class index: FQN -> file, and top-level declared names in kt
fq={}; pkgof={}
bypkg=collections.defaultdict(dict)
for p,t in files.items():
    m=re.search(r'^\s*package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
    pkgof[p]=pkg
    names={os.path.splitext(os.path.basename(p))[0]}
    if p.endswith('.kt'):
        names|=set(re.findall(r'^(?:\w+ )*?(?:class|interface|object)\s+(\w+)',t,re.M))
        names|=set(re.findall(r'^(?:@\w+\s+)*(?:(?:inline|internal|public|private|suspend|infix|operator|const|lateinit)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)',t,re.M))
    for n in names:
        fq[pkg+'.'+n]=p; bypkg[pkg][n]=p
ident=re.compile(r'\b[A-Za-z_][\w$]*')
# layouts: the custom views (and included layouts) each one names
lay={}; ldir=root+'/src/main/res/layout'
for f in os.listdir(ldir) if os.path.isdir(ldir) else []:
    x=open(os.path.join(ldir,f),encoding='utf-8',errors='ignore').read()
    lay[f[:-4]]=({fq[c] for c in re.findall(r'<(?:view\s+class=")?([a-z][\w]*(?:\.[\w$]+)+)',x) if c in fq},
                 set(re.findall(r'@layout/(\w+)',x)))
def layfiles(n,seen):
    if n in seen or n not in lay: return set()
    seen.add(n); v,inc=lay[n]; out=set(v)
    for i in inc: out|=layfiles(i,seen)
    return out
snake=lambda n: re.sub(r'(?<!^)(?=[A-Z])','_',n).lower()
deps={}
for p,t in files.items():
    d=set(); pkg=pkgof[p]
    body=re.sub(r'//[^\n]*','',t)
    toks=set(ident.findall(body))
    for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?',t,re.M):
        name=m.group(1)
        if m.group(2):
            for n,f in bypkg.get(name,{}).items():
                if n in toks: d.add(f)
        else:
            parts=name.split('.')
            for k in range(len(parts),1,-1):
                if '.'.join(parts[:k]) in fq: d.add(fq['.'.join(parts[:k])]); break
    for n,f in bypkg[pkg].items():
        if n in toks: d.add(f)
    for name in re.findall(r'\b((?:[a-z]\w*\.)+[A-Z][\w$]*)',body):  # fully qualified names in the code
        if name in fq: d.add(fq[name])
    used=set(re.findall(r'\bR\.layout\.(\w+)',t))|set(re.findall(r'synthetic\.main\.(\w+)',t))
    used|={snake(b) for b in re.findall(r'\b(\w+)Binding\b',t)}
    seen=set()
    for n in used: d|=layfiles(n,seen)
    d.discard(p); deps[p]=d
# tarjan iterative
sys.setrecursionlimit(100000)
index={};low={};st=[];on=set();sccs=[];i=[0]
def strong(v):
    stack=[(v,iter(deps[v]))]; index[v]=low[v]=i[0]; i[0]+=1; st.append(v); on.add(v)
    while stack:
        v,it=stack[-1]
        for w in it:
            if w not in index:
                index[w]=low[w]=i[0]; i[0]+=1; st.append(w); on.add(w); stack.append((w,iter(deps[w]))); break
            elif w in on: low[v]=min(low[v],index[w])
        else:
            stack.pop()
            if stack: low[stack[-1][0]]=min(low[stack[-1][0]],low[v])
            if low[v]==index[v]:
                c=[]
                while True:
                    w=st.pop(); on.discard(w); c.append(w)
                    if w==v: break
                sccs.append(c)
for v in deps:
    if v not in index: strong(v)
big=max(sccs,key=len)
app='com/pelbevik/evrorel/tools/application/EvrorelApplication.java'
cyc=[c for c in sccs if app in c][0]
print('biggest',len(big),'app scc',len(cyc))
open(root+'/build/report/cycle.txt','w').write('\n'.join(sorted(cyc))+'\n')
# also closure: everything the app needs
need=set(); todo=[app]
while todo:
    v=todo.pop()
    if v in need: continue
    need.add(v); todo+=deps[v]
open(root+'/build/report/closure.txt','w').write('\n'.join(sorted(need))+'\n')
print('closure',len(need))

sys.path[:0]=[root+'/../shared/survey']; from parts import part_of
inb={l.strip() for l in open(root+'/build/sources.txt') if l.strip()}
clos=[l.strip() for l in open(root+'/build/report/closure.txt')]
cyc=set(l.strip() for l in open(root+'/build/report/cycle.txt'))
src=root+'/src/main/java'
exists=lambda fqn: any(os.path.exists(src+'/'+fqn.replace('.','/')+e) for e in ('.java','.kt'))
pkgexists=lambda p: os.path.isdir(src+'/'+p.replace('.','/'))
E=collections.defaultdict(list)
for l in open(root+'/build/report/errors.txt'):
    m=re.match(r'src/main/java/(\S+?):(\d+): (.*)',l)
    if not m: continue
    f,ln,msg=m.groups()
    casc=False
    m2=re.search(r'symbol:\s+class (\w+)\) \(location: package ([\w.]+)',msg)
    if m2 and exists(m2.group(2)+'.'+m2.group(1)): casc=True
    m3=re.search(r'package ([\w.]+) does not exist',msg)
    if m3 and pkgexists(m3.group(1)): casc=True
    E[f].append((casc,ln,msg))
own=collections.Counter(); tot=collections.Counter(); part=collections.Counter(); partfiles=collections.Counter()
rows=[]
for f in clos:
    if f in inb: continue
    e=E.get(f,[])
    o=[x for x in e if not x[0]]
    p=part_of(f) or '-'
    rows.append((p,f,len(o),len(e)))
    if o: part[p]+=len(o); partfiles[p]+=1
print('closure not in build',len(rows),'with own errors',sum(1 for r in rows if r[2]),'own errs',sum(r[2] for r in rows))
for p in sorted(part): print(p,partfiles[p],part[p])
open(root+'/build/report/closure-errs.tsv','w').write('\n'.join('%s\t%s\t%d\t%d'%r for r in sorted(rows))+'\n')
